/*
 * Local factory and lookup for ships, with finders by untyped key, for all ships, and by one or
 * two boxed Double tonnage values.
 */
package com.bratedex.ship;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Ship bean. */
public interface ShipHomeLocal extends EJBLocalHome {
    ShipLocal create(Integer id, String name, double tonnage) throws CreateException;
    ShipLocal findByPrimaryKey(Object key) throws FinderException;
    Collection findAllShips() throws FinderException;
    Collection findByTonnage(Double minTonnage) throws FinderException;
    Collection findByTonnage(Double minTonnage, Double maxTonnage) throws FinderException;
}
