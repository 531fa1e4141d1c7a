/*
 * Keeps both ends of the Customer-to-Phone relationship in step. When a phone element is added to
 * this customer's phone numbers, it is first detached from any customer it already pointed to and
 * then pointed at this bean's local object. When an element is removed, its customer reference is
 * cleared. isLegalElement rejects values that are not phone helpers.
 */
package com.bratedex.customer;

import com.bratedex.phone.JOnASPhoneEJBCoherenceHelper;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.GenClassElement;
import org.objectweb.jonas_ejb.container.jorm.GenClassListener;
import org.objectweb.util.monolog.api.BasicLevel;

class phoneNumbersOfCustomerEJBListener implements GenClassListener {
	/**
	 * Its context supplies the local object that each added phone is pointed at.
	 */
	private JOnASCustomerEJB_936877869Bean bean = null;

	// ---------------------------------------------------------------------
	// constructor
	// ---------------------------------------------------------------------
	protected phoneNumbersOfCustomerEJBListener(JOnASCustomerEJB_936877869Bean bean) {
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
			JOnASPhoneEJBCoherenceHelper cr = (JOnASPhoneEJBCoherenceHelper) gce.value;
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
		//remove a previous relationship between a Phone and the current Customer
		JOnASCustomerEJBCoherenceHelper p =
			((JOnASPhoneEJBCoherenceHelper) gce.value).jonasGetJonasCMRCustomer_Phones();
		// Detaching from the old customer before the new assignment removes the phone from that
		// customer's numbers, so it is not listed under two customers.
		if (p != null) {
			TraceEjb.coherence.log(
				BasicLevel.DEBUG,
				"remove the old relation with the element ("
					+ p
					+ ")");
			p.jonasRemovePhoneNumbers(
				(JOnASPhoneEJBCoherenceHelper) gce.value);
		}

		// Assign the opposite instance field
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"Assign the opposite cmr field(set this)");
		((JOnASPhoneEJBCoherenceHelper) gce.value).jonasSetJonasCMRCustomer_Phones(
			(JOnASCustomerEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}

	/**
	 * Clears the phone's customer reference without consulting forced.
	 */
	public void gcRemove(GenClassElement gce, boolean forced) {
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.value=" + gce.value);
		TraceEjb.coherence.log(
			BasicLevel.DEBUG,
			"gce.pname=" + gce.pname);

		// Set to null to the opposite instance field
		((JOnASPhoneEJBCoherenceHelper) gce.value).jonasSetJonasCMRCustomer_Phones(
			(JOnASCustomerEJBCoherenceHelper) null);

		TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
	}
}
