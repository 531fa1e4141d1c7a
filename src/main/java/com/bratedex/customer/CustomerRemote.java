/*
 * Remote view of a customer, limited to name, credit flag and address. The address is passed as
 * the serializable AddressDO or as four strings, and setting it may raise naming or creation
 * errors when an Address bean is created on first use.
 */
package com.bratedex.customer;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.naming.NamingException;

/** Remote view of a Customer. */
public interface CustomerRemote extends EJBObject {
    Name getName() throws RemoteException;
    void setName(Name name) throws RemoteException;
    boolean getHasGoodCredit() throws RemoteException;
    void setHasGoodCredit(boolean hasGoodCredit) throws RemoteException;
    AddressDO getAddress() throws RemoteException;
    void setAddress(String street, String city, String state, String zip)
            throws RemoteException, CreateException, NamingException;
    void setAddress(AddressDO address) throws RemoteException, CreateException, NamingException;
}
