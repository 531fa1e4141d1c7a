/*
 * Declares the accessors a customer bean offers for its relationships: whole-collection get and
 * set plus single-element add and remove for reservations and phone numbers, and get and set for
 * the single credit card and home address. Each partner is typed by that bean's own helper
 * interface, so the two sides exchange helpers rather than bean classes.
 */
package com.bratedex.customer;

import com.bratedex.address.JOnASAddressEJBCoherenceHelper;
import com.bratedex.phone.JOnASPhoneEJBCoherenceHelper;
import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

public interface JOnASCustomerEJBCoherenceHelper {

    java.util.Collection jonasGetReservations();
    void jonasSetReservations(java.util.Collection reservations);
    void jonasAddReservations(JOnASReservationEJBCoherenceHelper reservation);
    void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper reservation);
    java.util.Collection jonasGetPhoneNumbers();
    void jonasSetPhoneNumbers(java.util.Collection phoneNumbers);
    void jonasAddPhoneNumbers(JOnASPhoneEJBCoherenceHelper phoneNumber);
    void jonasRemovePhoneNumbers(JOnASPhoneEJBCoherenceHelper phoneNumber);
    JOnASCreditCardEJBCoherenceHelper jonasGetCreditCard();
    void jonasSetCreditCard(JOnASCreditCardEJBCoherenceHelper creditCard);
    JOnASAddressEJBCoherenceHelper jonasGetHomeAddress();
    void jonasSetHomeAddress(JOnASAddressEJBCoherenceHelper homeAddress);
}
