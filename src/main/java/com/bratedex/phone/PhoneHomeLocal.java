/*
 * Local factory and lookup for phones: creation takes the number and type, and lookups go by
 * integer key or return all phones.
 */
package com.bratedex.phone;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Phone bean. */
public interface PhoneHomeLocal extends EJBLocalHome {
    PhoneLocal create(String number, byte type) throws CreateException;
    PhoneLocal findByPrimaryKey(Integer key) throws FinderException;
    Collection findAllPhones() throws FinderException;
}
