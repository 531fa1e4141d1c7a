/*
 * Persists a ship's caller-chosen integer id, name and tonnage, all set during creation. ejbCreate
 * returns null as CMP requires, and the container keys the entity by the id set there.
 */
package com.bratedex.ship;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** The Ship entity bean (CMP). */
public abstract class ShipBean implements EntityBean {

    public Integer ejbCreate(Integer id, String name, double tonnage) throws CreateException {
        setId(id);
        setName(name);
        setTonnage(tonnage);
        return null;
    }

    public void ejbPostCreate(Integer id, String name, double tonnage) {
    }

    /**
     * The bean has an id setter, but the local view exposes only getId, so local clients cannot
     * change a ship's key.
     */
    public abstract Integer getId();
    public abstract void setId(Integer id);
    public abstract String getName();
    public abstract void setName(String name);
    public abstract double getTonnage();
    public abstract void setTonnage(double tonnage);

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
