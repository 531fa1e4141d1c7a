/*
 * Declares get, set, add and remove operations over a raw Set of reservation-side helpers, plus
 * get and set for a single ship-side helper, so both link kinds of a cabin are reachable through
 * one type.
 */
package com.bratedex.cabin;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;

import java.util.Set;

public interface JOnASCabinEJBCoherenceHelper {
    public Set jonasGetJonasCMRCabin_Reservation();
    public void jonasSetJonasCMRCabin_Reservation(Set pjonasCMRCabin_ReservationCol);
    public void jonasAddJonasCMRCabin_Reservation(JOnASReservationEJBCoherenceHelper jonasCMRCabin_ReservationEJB);
    public void jonasRemoveJonasCMRCabin_Reservation(JOnASReservationEJBCoherenceHelper jonasCMRCabin_ReservationEJB);

    public JOnASShipEJBCoherenceHelper jonasGetShip();
    public void jonasSetShip(JOnASShipEJBCoherenceHelper pjonasCMRCabin_ShipEJB);
}
