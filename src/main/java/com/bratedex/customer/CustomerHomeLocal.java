/*
 * Local factory and lookup for customers keyed by a caller-chosen integer id, plus many query
 * finders that the container implements. A finder returning a single CustomerLocal, such as
 * findByExactName or findSmith90, fails with a FinderException when nothing matches, which is the
 * standard rule for single-object finders.
 */
package com.bratedex.customer;

import com.bratedex.cruise.CruiseLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Customer bean. */
public interface CustomerHomeLocal extends EJBLocalHome {
    CustomerLocal create(Integer id) throws CreateException;
    CustomerLocal findByPrimaryKey(Integer id) throws FinderException;
    Collection findAllCustomers() throws FinderException;
    Collection findByName(String first, String last) throws FinderException;
    CustomerLocal findByExactName(String first, String last) throws FinderException;
    Collection findByNameAndState(String first, String last, String state) throws FinderException;
    CustomerLocal findSmith90() throws FinderException;
    Collection findByGoodCredit() throws FinderException;
    Collection findByCity(String city, String state) throws FinderException;
    Collection findInHotStates() throws FinderException;
    Collection findWithNoReservations() throws FinderException;
    Collection findOnCruise(CruiseLocal cruise) throws FinderException;
    Collection findByState(String state) throws FinderException;
}
