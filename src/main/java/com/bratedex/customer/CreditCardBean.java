/*
 * Persists a credit card's expiration date, number, holder name, issuing organization and owning
 * customer as container-managed fields. Creation fills the four plain fields from its arguments
 * and leaves the customer link for the caller to set afterwards.
 */
package com.bratedex.customer;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/** The CreditCard entity bean (CMP, automatic primary key). */
public abstract class CreditCardBean implements EntityBean {

    public Object ejbCreate(Date expirationDate, String cardNumber, String cardType, String nameOnCard)
            throws CreateException {
        // The cardType argument is stored as the credit organization, so the create parameter name
        // and the field name differ. The null return lets the container generate the key.
        setExpirationDate(expirationDate);
        setNumber(cardNumber);
        setCreditOrganization(cardType);
        setNameOnCard(nameOnCard);
        return null;
    }

    public void ejbPostCreate(Date expirationDate, String cardNumber, String cardType, String nameOnCard) {
    }

    public abstract Date getExpirationDate();
    public abstract void setExpirationDate(Date expirationDate);
    public abstract String getNumber();
    public abstract void setNumber(String number);
    public abstract String getNameOnCard();
    public abstract void setNameOnCard(String nameOnCard);
    public abstract String getCreditOrganization();
    public abstract void setCreditOrganization(String creditOrganization);
    public abstract CustomerLocal getCustomer();
    public abstract void setCustomer(CustomerLocal customer);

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
