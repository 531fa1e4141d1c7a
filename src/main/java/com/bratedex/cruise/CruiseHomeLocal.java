/*
 * Local factory and lookup for cruises: creation takes the name and ship, and finders go by
 * generated key, by name for a single cruise, or return all.
 */
package com.bratedex.cruise;

import com.bratedex.ship.ShipLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Cruise bean. */
public interface CruiseHomeLocal extends EJBLocalHome {
    CruiseLocal create(String name, ShipLocal ship) throws CreateException;
    CruiseLocal findByPrimaryKey(Integer key) throws FinderException;
    CruiseLocal findByName(String name) throws FinderException;
    Collection findAllCruises() throws FinderException;
}
