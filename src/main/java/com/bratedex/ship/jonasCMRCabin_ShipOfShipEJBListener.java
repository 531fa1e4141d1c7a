/*
 * Listens to changes in a ship's cabin collection and keeps each cabin's ship reference in step
 * with it. When a cabin is added it is first dropped from its previous ship's collection and then
 * pointed at this ship's local object; when removed, its ship reference is cleared. The bean field
 * supplies that local object through its ejbContext.
 */
package com.bratedex.ship;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.GenClassElement;
import org.objectweb.jonas_ejb.container.jorm.GenClassListener;
import org.objectweb.util.monolog.api.BasicLevel;

class jonasCMRCabin_ShipOfShipEJBListener implements GenClassListener {
	/**
	 * Owning ship bean, set once by the constructor and read on each add for its local object.
	 */
	private JOnASShipEJB2105524173Bean bean = null;

	// ---------------------------------------------------------------------
	// constructor
	// ---------------------------------------------------------------------
	protected jonasCMRCabin_ShipOfShipEJBListener(JOnASShipEJB2105524173Bean bean) {
		super();
		this.bean = bean;
	}

	// ---------------------------------------------------------------------
	// implementation of GenClassListener
	// ---------------------------------------------------------------------

	public void isLegalElement(GenClassElement gce)
		throws IllegalArgumentException {
		// The cast is the whole check: a value of another type throws ClassCastException, turned
		// into IllegalArgumentException with its message, while a null value casts without error
		// and is accepted.
		try {
			JOnASCabinEJBCoherenceHelper cr = (JOnASCabinEJBCoherenceHelper) gce.value;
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
		//remove a previous relationship between a Cabin and the current Ship
		JOnASShipEJBCoherenceHelper p =
			((JOnASCabinEJBCoherenceHelper) gce.value).jonasGetShip();
		// The old ship drops the cabin before the cabin is pointed at this ship: cabin C held by
		// ship A and added to ship B gives A.remove(C), then C.setShip(B), leaving C in one
		// collection only.
		if (p != null) {
			TraceEjb.coherence.log(
				BasicLevel.DEBUG,
				"remove the old relation with the element ("
					+ p
					+ ")");
			p.jonasRemoveJonasCMRCabin_Ship(
				(JOnASCabinEJBCoherenceHelper) gce.value);
		}

		// Assign the opposite instance field
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"Assign the opposite cmr field(set this)");
		((JOnASCabinEJBCoherenceHelper) gce.value).jonasSetShip(
			(JOnASShipEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}

	/**
	 * Clears the cabin's ship reference only; the forced flag does not change what happens.
	 */
	public void gcRemove(GenClassElement gce, boolean forced) {
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.value=" + gce.value);
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.pname=" + gce.pname);

		// Set to null to the opposite instance field
		((JOnASCabinEJBCoherenceHelper) gce.value).jonasSetShip(
			(JOnASShipEJBCoherenceHelper) null);

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}
}
