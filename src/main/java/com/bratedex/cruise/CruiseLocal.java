/*
 * Local view of a cruise offering its name and ship; reservations are not exposed here.
 */
package com.bratedex.cruise;

import com.bratedex.ship.ShipLocal;

import javax.ejb.EJBLocalObject;

/** Local view of a Cruise. */
public interface CruiseLocal extends EJBLocalObject {
    String getName();
    void setName(String name);
    ShipLocal getShip();
    void setShip(ShipLocal ship);
}
