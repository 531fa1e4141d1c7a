/*
 * Remote factory and lookup for customers, limited to creating under an integer id and finding by
 * that id.
 */
package com.bratedex.customer;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/** Remote home of the Customer bean. */
public interface CustomerHomeRemote extends EJBHome {
    CustomerRemote create(Integer id) throws RemoteException, CreateException;
    CustomerRemote findByPrimaryKey(Integer id) throws RemoteException, FinderException;
}
