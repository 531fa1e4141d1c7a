/*
 * Local factory and lookup for reservations: creation takes the cruise and a collection of
 * customers, and lookups go by an untyped key or return all.
 */
package com.bratedex.reservation;

import com.bratedex.cruise.CruiseLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/** Local home of the Reservation bean. */
public interface ReservationHomeLocal extends EJBLocalHome {
    ReservationLocal create(CruiseLocal cruise, Collection customers) throws CreateException;
    ReservationLocal findByPrimaryKey(Object key) throws FinderException;
    Collection findAllReservations() throws FinderException;
}
