/*
 * Local factory and lookup for addresses: it creates one from four strings, finds one by integer
 * key or returns all, and runs the bean's two home methods, which delegate to select queries.
 */
package com.bratedex.address;

import com.bratedex.customer.CustomerLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Address bean. */
public interface AddressHomeLocal extends EJBLocalHome {
    AddressLocal createAddress(String street, String city, String state, String zip) throws CreateException;
    AddressLocal findByPrimaryKey(Integer key) throws FinderException;
    Collection findAllAddress() throws FinderException;
    Collection selectZipCodes(String zip) throws FinderException;
    CustomerLocal selectCustomer(AddressLocal address) throws FinderException;
}
