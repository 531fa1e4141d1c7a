/*
 * Defines an address's street, city, state and zip as abstract accessors that the container
 * implements, and creates an address from those four values. It also passes the results of two
 * container-run select queries to callers through home methods, which the local home declares as
 * selectZipCodes and selectCustomer.
 */
package com.bratedex.address;

import com.bratedex.customer.CustomerLocal;

import java.util.Collection;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** The Address entity bean (CMP, automatic primary key). */
public abstract class AddressBean implements EntityBean {

    /**
     * Stores the four fields in order. Returning null leaves the primary key to the container, as
     * CMP creates do.
     */
    public Object ejbCreateAddress(String street, String city, String state, String zip)
            throws CreateException {
        setStreet(street);
        setCity(city);
        setState(state);
        setZip(zip);
        return null;
    }

    public void ejbPostCreateAddress(String street, String city, String state, String zip) {
    }

    public abstract String getStreet();
    public abstract void setStreet(String street);
    public abstract String getCity();
    public abstract void setCity(String city);
    public abstract String getState();
    public abstract void setState(String state);
    public abstract String getZip();
    public abstract void setZip(String zip);

    /**
     * The container implements select methods from query definitions, and only the bean itself can
     * call them, so the home methods below wrap them for callers.
     */
    public abstract Set ejbSelectZipCodes(String zip) throws FinderException;
    public abstract Collection ejbSelectAll() throws FinderException;
    public abstract CustomerLocal ejbSelectCustomer(AddressLocal address) throws FinderException;

    /** Home method: the result of ejbSelectZipCodes. */
    public Collection ejbHomeSelectZipCodes(String zip) throws FinderException {
        // The Set is returned as a plain Collection, matching selectZipCodes on the local home.
        return ejbSelectZipCodes(zip);
    }

    /** Home method: the customer living at the given address. */
    public CustomerLocal ejbHomeSelectCustomer(AddressLocal address) throws FinderException {
        return ejbSelectCustomer(address);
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
