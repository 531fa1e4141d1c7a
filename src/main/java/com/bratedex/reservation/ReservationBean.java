/*
 * Persists a reservation's date, amount paid and its links to a cruise, cabins and customers.
 * Creation stores no plain fields, so the date and amount stay unset until their setters are
 * called.
 */
package com.bratedex.reservation;

import com.bratedex.cruise.CruiseLocal;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** The Reservation entity bean (CMP, automatic primary key). */
public abstract class ReservationBean implements EntityBean {

    /**
     * Nothing is set here: relations must wait for ejbPostCreate, and the null return lets the
     * container generate the key.
     */
    public Object ejbCreate(CruiseLocal cruise, Collection customers) throws CreateException {
        return null;
    }

    /** Relations are set once the bean exists: the cruise and the customers. */
    public void ejbPostCreate(CruiseLocal cruise, Collection customers) {
        setCruise(cruise);
        // Customers are added into the container's relation set rather than replacing it. A null
        // collection throws NullPointerException, and duplicates collapse because the relation is
        // a Set.
        getCustomers().addAll(customers);
    }

    public abstract Date getDate();
    public abstract void setDate(Date date);
    public abstract double getAmountPaid();
    public abstract void setAmountPaid(double amountPaid);
    public abstract CruiseLocal getCruise();
    public abstract void setCruise(CruiseLocal cruise);
    public abstract Set getCabins();
    public abstract void setCabins(Set cabins);
    public abstract Set getCustomers();
    public abstract void setCustomers(Set customers);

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
