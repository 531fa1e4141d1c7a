/*
 * Local view of a ship with a read-only id and a writable name and tonnage.
 */
package com.bratedex.ship;

import javax.ejb.EJBLocalObject;

/** Local view of a Ship. */
public interface ShipLocal extends EJBLocalObject {
    Integer getId();
    String getName();
    void setName(String name);
    double getTonnage();
    void setTonnage(double tonnage);
}
