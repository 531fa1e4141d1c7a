/*
 * Declares get, set, add and remove operations on a cruise's reservations, and get and set on its
 * ship. Each related bean is typed by its own helper interface rather than its local view, so code
 * maintaining both sides of a relation can call these without the business interfaces.
 */
package com.bratedex.cruise;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;

import java.util.Collection;

public interface JOnASCruiseEJBCoherenceHelper {
    public Collection jonasGetReservations();
    public void jonasSetReservations(Collection preservationsCol);
    public void jonasAddReservations(JOnASReservationEJBCoherenceHelper preservationsEJB);
    public void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper preservationsEJB);

    public JOnASShipEJBCoherenceHelper jonasGetShip();
    public void jonasSetShip(JOnASShipEJBCoherenceHelper pshipEJB);
}
