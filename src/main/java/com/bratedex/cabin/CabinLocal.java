/*
 * Local view of a cabin: it exposes name, deck, beds and the ship as a direct local reference,
 * with no id accessor.
 */
package com.bratedex.cabin;

import com.bratedex.ship.ShipLocal;

import javax.ejb.EJBLocalObject;

/** Local view of a Cabin. */
public interface CabinLocal extends EJBLocalObject {
    String getName();
    void setName(String name);
    int getDeckLevel();
    void setDeckLevel(int deckLevel);
    int getBedCount();
    void setBedCount(int bedCount);
    ShipLocal getShip();
    void setShip(ShipLocal ship);
}
