/*
 * Local view of a credit card with read and write access to its four stored values and to its
 * owning customer. The customer side can also set this link through setCreditCard.
 */
package com.bratedex.customer;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/** Local view of a CreditCard. */
public interface CreditCardLocal extends EJBLocalObject {
    Date getExpirationDate();
    void setExpirationDate(Date expirationDate);
    String getNumber();
    void setNumber(String number);
    String getNameOnCard();
    void setNameOnCard(String nameOnCard);
    String getCreditOrganization();
    void setCreditOrganization(String creditOrganization);
    CustomerLocal getCustomer();
    void setCustomer(CustomerLocal customer);
}
