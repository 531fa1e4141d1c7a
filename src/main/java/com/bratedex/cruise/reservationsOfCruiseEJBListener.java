/*
 * Keeps both ends of the Cruise-to-Reservation relationship in step. When a reservation element is
 * added to this cruise's collection, it is first detached from any cruise it already pointed to
 * and then pointed at this bean's local object. When an element is removed, its cruise reference
 * is cleared. isLegalElement rejects values that are not reservation helpers.
 */
package com.bratedex.cruise;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.GenClassElement;
import org.objectweb.jonas_ejb.container.jorm.GenClassListener;
import org.objectweb.util.monolog.api.BasicLevel;

class reservationsOfCruiseEJBListener implements GenClassListener {
	/**
	 * Its context supplies the local object that each added reservation is pointed at.
	 */
	private JOnASCruiseEJB_940348627Bean bean = null;

	// ---------------------------------------------------------------------
	// constructor
	// ---------------------------------------------------------------------
	protected reservationsOfCruiseEJBListener(JOnASCruiseEJB_940348627Bean bean) {
		super();
		this.bean = bean;
	}

	// ---------------------------------------------------------------------
	// implementation of GenClassListener
	// ---------------------------------------------------------------------

	public void isLegalElement(GenClassElement gce)
		throws IllegalArgumentException {
		// The cast alone is the test: a wrong type becomes an IllegalArgumentException, while a
		// null value casts without error and passes.
		try {
			JOnASReservationEJBCoherenceHelper cr = (JOnASReservationEJBCoherenceHelper) gce.value;
		} catch (ClassCastException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
	}

	public void gcAdd(GenClassElement gce) {
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.value=" + gce.value);
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.pname=" + gce.pname);
		//remove a previous relationship between a Reservation and the current Cruise
		JOnASCruiseEJBCoherenceHelper p =
			((JOnASReservationEJBCoherenceHelper) gce.value).jonasGetCruise();
		// Detaching from the old cruise before the new assignment removes the reservation from
		// that cruise's collection, so it is not listed under two cruises.
		if (p != null) {
			TraceEjb.coherence.log(
				BasicLevel.DEBUG,
				"remove the old relation with the element ("
					+ p
					+ ")");
			p.jonasRemoveReservations(
				(JOnASReservationEJBCoherenceHelper) gce.value);
		}

		// Assign the opposite instance field
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"Assign the opposite cmr field(set this)");
		((JOnASReservationEJBCoherenceHelper) gce.value).jonasSetCruise(
			(JOnASCruiseEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}

	/**
	 * Clears the reservation's cruise reference without consulting forced.
	 */
	public void gcRemove(GenClassElement gce, boolean forced) {
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.value=" + gce.value);
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.pname=" + gce.pname);

		// Set to null to the opposite instance field
		((JOnASReservationEJBCoherenceHelper) gce.value).jonasSetCruise(
			(JOnASCruiseEJBCoherenceHelper) null);

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}
}
