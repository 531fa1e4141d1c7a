/*
 * Keeps the reservation side of the customer–reservation relation in step when the customer's
 * reservations collection changes. Each added element gets this customer added to its customers,
 * and each removed element gets it removed. Elements are checked to be reservation helpers before
 * use, and each step is logged at debug level. The customer is fetched from the bean's context as
 * its local object on every call.
 */
package com.bratedex.customer;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.GenClassElement;
import org.objectweb.jonas_ejb.container.jorm.GenClassListener;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Protected coherence specific listener.
 */
class reservationsOfCustomerEJBListener
implements GenClassListener
{

  // ********************************************************************
  // Attributes
  // ********************************************************************

  private JOnASCustomerEJB_936877869Bean bean;

  // ********************************************************************
  // Constructor
  // ********************************************************************

  protected reservationsOfCustomerEJBListener(final JOnASCustomerEJB_936877869Bean bean) {
    // Holds the customer bean whose context supplies the local object handed to the opposite side.
    this.bean = bean;
  }

  // ********************************************************************
  // Implements GenClassListener interface
  // ********************************************************************

  public void isLegalElement(final GenClassElement gce)
  throws java.lang.IllegalArgumentException
  {
    // Only the cast matters here: a value of another type becomes an IllegalArgumentException
    // carrying the cast's message, while a null value passes the cast.
    try {
      // the cast checks the element type
      JOnASReservationEJBCoherenceHelper obj = (JOnASReservationEJBCoherenceHelper) gce.value;
    } catch(ClassCastException e) {
      throw new java.lang.IllegalArgumentException(e.getMessage());
    }
  }

  /**
   * A value of the wrong type here would throw ClassCastException, so it relies on isLegalElement
   * having accepted the element.
   */
  public void gcAdd(final GenClassElement gce)
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.value=" + gce.value);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.pname=" + gce.pname);
    // Assign the opposite cmr field
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "Assign the opposite cmr field (add this)");
    ((JOnASReservationEJBCoherenceHelper)gce.value).jonasAddCustomers((JOnASCustomerEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());
    TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
  }

  public void gcRemove(final GenClassElement gce, final boolean modified)
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.value=" + gce.value);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.pname=" + gce.pname);
    // Modify the opposite cmr field (remove this)
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "Modify the opposite cmr field (remove this)");
    ((JOnASReservationEJBCoherenceHelper)gce.value).jonasRemoveCustomers((JOnASCustomerEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());
    TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
  }

}
