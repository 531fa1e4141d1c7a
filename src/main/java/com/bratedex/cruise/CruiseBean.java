/*
 * Persists a cruise's name and its links to a ship and to reservations. Creation takes two steps:
 * the name is set during creation and the ship only afterwards.
 */
package com.bratedex.cruise;

import com.bratedex.ship.ShipLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** The Cruise entity bean (CMP, automatic primary key). */
public abstract class CruiseBean implements EntityBean {

    /**
     * The ship is not assigned here, because relation fields may only be set in ejbPostCreate,
     * once the entity has an identity. The null return lets the container generate the key.
     */
    public Object ejbCreate(String name, ShipLocal ship) throws CreateException {
        setName(name);
        return null;
    }

    /** Relations are set once the bean exists: links the cruise to its ship. */
    public void ejbPostCreate(String name, ShipLocal ship) {
        setShip(ship);
    }

    public abstract String getName();
    public abstract void setName(String name);
    public abstract ShipLocal getShip();
    public abstract void setShip(ShipLocal ship);
    public abstract Collection getReservations();
    public abstract void setReservations(Collection reservations);

    public void setEntityContext(EntityContext context) {
    }

    public void unsetEntityContext() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbRemove() throws RemoveException {
    }
}
