/*
 * Local view of a customer. Unlike the remote view, it exposes the address, credit card and phone
 * relations as local references, plus phone operations keyed by type. addPhoneNumber can fail with
 * naming or creation exceptions because it looks up the Phone home.
 */
package com.bratedex.customer;

import com.bratedex.address.AddressLocal;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.naming.NamingException;

/** Local view of a Customer. */
public interface CustomerLocal extends EJBLocalObject {
    Name getName();
    void setName(Name name);
    boolean getHasGoodCredit();
    void setHasGoodCredit(boolean hasGoodCredit);
    void addPhoneNumber(String number, byte type) throws NamingException, CreateException;
    void removePhoneNumber(byte type);
    void updatePhoneNumber(String number, byte type);
    Vector getPhoneList();
    AddressLocal getHomeAddress();
    void setHomeAddress(AddressLocal homeAddress);
    CreditCardLocal getCreditCard();
    void setCreditCard(CreditCardLocal creditCard);
    Collection getPhoneNumbers();
    void setPhoneNumbers(Collection phoneNumbers);
}
