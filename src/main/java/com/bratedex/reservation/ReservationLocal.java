/*
 * Local view of a reservation exposing date, amount paid and the cruise relation, with cabins and
 * customers as sets that can be read or replaced.
 */
package com.bratedex.reservation;

import com.bratedex.cruise.CruiseLocal;

import java.util.Date;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/** Local view of a Reservation. */
public interface ReservationLocal extends EJBLocalObject {
    Date getDate();
    void setDate(Date date);
    double getAmountPaid();
    void setAmountPaid(double amountPaid);
    CruiseLocal getCruise();
    void setCruise(CruiseLocal cruise);
    Set getCabins();
    void setCabins(Set cabins);
    Set getCustomers();
    void setCustomers(Set customers);
}
