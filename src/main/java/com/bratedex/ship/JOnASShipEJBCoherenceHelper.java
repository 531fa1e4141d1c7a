/*
 * Gives the Ship side of two one-to-many relations, cabins and cruises, a get, set, add and remove
 * method each, so the other side's listeners can detach an element from the ship that held it
 * before.
 */
package com.bratedex.ship;

public interface JOnASShipEJBCoherenceHelper {
	// ---------------------------------------------------------------------
	// declare coherence methods
	// ---------------------------------------------------------------------

	java.util.Collection jonasGetJonasCMRCabin_Ship();
	void jonasSetJonasCMRCabin_Ship(java.util.Collection sc);
	/**
	 * Add and remove take the other bean's helper type, not its local interface.
	 */
	void jonasAddJonasCMRCabin_Ship(com.bratedex.cabin.JOnASCabinEJBCoherenceHelper el);
	void jonasRemoveJonasCMRCabin_Ship(com.bratedex.cabin.JOnASCabinEJBCoherenceHelper el);
	java.util.Collection jonasGetJonasCMRCruise_Ship();
	void jonasSetJonasCMRCruise_Ship(java.util.Collection sc);
	void jonasAddJonasCMRCruise_Ship(com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper el);
	void jonasRemoveJonasCMRCruise_Ship(com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper el);

}
