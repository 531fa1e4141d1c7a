/*
 * Declares local finders for Cabin beans: one by Integer key returning a single local object, two
 * returning collections.
 */
package com.bratedex.cabin;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Cabin bean. */
public interface CabinHomeLocal extends EJBLocalHome {
    CabinLocal findByPrimaryKey(Integer key) throws FinderException;
    Collection findAllOnDeckLevel(Integer deckLevel) throws FinderException;
    Collection findAllCabins() throws FinderException;
}
