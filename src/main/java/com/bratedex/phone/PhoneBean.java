/*
 * Persists a phone number and a byte type code, both set at creation. The container generates the
 * key because ejbCreate returns null, and the type code is what the customer bean matches on to
 * find a phone.
 */
package com.bratedex.phone;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** The Phone entity bean (CMP, automatic primary key). */
public abstract class PhoneBean implements EntityBean {

    public Object ejbCreate(String number, byte type) throws CreateException {
        setNumber(number);
        setType(type);
        return null;
    }

    public void ejbPostCreate(String number, byte type) {
    }

    public abstract String getNumber();
    public abstract void setNumber(String number);
    public abstract byte getType();
    public abstract void setType(byte type);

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
