/*
 * Holds a cabin's id, name, deck level, bed count and ship link as container-managed fields. It
 * also converts the ship relation to and from a plain integer id for remote callers, since a local
 * reference cannot be passed over a remote interface. Setting the ship by id looks up the Ship
 * home in JNDI and finds the ship by key.
 */
package com.bratedex.cabin;

import com.bratedex.customer.CustomerLocal;
import com.bratedex.ship.ShipHomeLocal;
import com.bratedex.ship.ShipLocal;

import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/** The Cabin entity bean (CMP): a cabin of a ship. */
public abstract class CabinBean implements EntityBean {

    /**
     * The caller supplies the primary key here. Returning null is the CMP convention, and the
     * container keys the entity by the id set on the line above.
     */
    public Integer ejbCreate(Integer id) throws CreateException {
        setId(id);
        return null;
    }

    public void ejbPostCreate(Integer id) {
    }

    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract String getName();
    public abstract void setName(String name);
    public abstract int getDeckLevel();
    public abstract void setDeckLevel(int deckLevel);
    public abstract int getBedCount();
    public abstract void setBedCount(int bedCount);
    public abstract ShipLocal getShip();
    public abstract void setShip(ShipLocal ship);

    public abstract Set ejbSelectAllForCustomer(CustomerLocal customer) throws FinderException;

    /** The id of the cabin's ship, 0 when the cabin has no ship. */
    public int getShipId() {
        ShipLocal ship = getShip();
        // With no ship linked the result is 0; a ship with id 7 yields 7.
        return ship == null ? 0 : ship.getId().intValue();
    }

    /** Puts the cabin on the ship of the given id. */
    public void setShipId(int shipId) {
        try {
            ShipHomeLocal home = (ShipHomeLocal) new InitialContext().lookup("java:comp/env/ejb/ShipHomeLocal");
            // Naming and finder failures are both wrapped in the unchecked EJBException, so an id
            // with no matching ship fails the call and leaves the current ship in place.
            setShip(home.findByPrimaryKey(Integer.valueOf(shipId)));
        } catch (NamingException e) {
            throw new EJBException(e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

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
