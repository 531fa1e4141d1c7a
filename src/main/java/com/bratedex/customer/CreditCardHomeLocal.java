/*
 * Local factory and lookup for credit cards: creation takes the four card values, and lookups go
 * by an untyped Object key or return all cards.
 */
package com.bratedex.customer;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the CreditCard bean. */
public interface CreditCardHomeLocal extends EJBLocalHome {
    CreditCardLocal create(Date expirationDate, String cardNumber, String cardType, String nameOnCard)
            throws CreateException;
    CreditCardLocal findByPrimaryKey(Object key) throws FinderException;
    Collection findAllCreditCards() throws FinderException;
}
