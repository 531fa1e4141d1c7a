/*
 * Mirrors changes in a reservation's customers collection onto each customer: adding a customer
 * adds this reservation's local object to that customer's reservations, and removing one takes it
 * out again. isLegalElement rejects elements that are not customer coherence helpers. The listener
 * holds the owning bean so it can reach that bean's local object whenever an event arrives.
 */
package com.bratedex.reservation;

import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.GenClassElement;
import org.objectweb.jonas_ejb.container.jorm.GenClassListener;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Protected coherence specific listener.
 */
class customersOfReservationEJBListener
implements GenClassListener
{

  // ********************************************************************
  // Attributes
  // ********************************************************************

  private JOnASReservationEJB_632073491Bean bean;

  // ********************************************************************
  // Constructor
  // ********************************************************************

  protected customersOfReservationEJBListener(final JOnASReservationEJB_632073491Bean bean) {
    // The bean is kept rather than its local object, so bean.ejbContext is read at each event.
    this.bean = bean;
  }

  // ********************************************************************
  // Implements GenClassListener interface
  // ********************************************************************

  public void isLegalElement(final GenClassElement gce)
  throws java.lang.IllegalArgumentException
  {
    // A null value passes the cast, so only a non-null element of the wrong type is rejected, with
    // the ClassCastException message reused in the IllegalArgumentException.
    try {
      // the cast checks the element type
      JOnASCustomerEJBCoherenceHelper obj = (JOnASCustomerEJBCoherenceHelper) gce.value;
    } catch(ClassCastException e) {
      throw new java.lang.IllegalArgumentException(e.getMessage());
    }
  }

  public void gcAdd(final GenClassElement gce)
  {
    // The customer gets this reservation's local object added to its reservations, so both ends of
    // the relation stay matched.
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.value=" + gce.value);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.pname=" + gce.pname);
    // Assign the opposite cmr field
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "Assign the opposite cmr field (add this)");
    ((JOnASCustomerEJBCoherenceHelper)gce.value).jonasAddReservations((JOnASReservationEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());
    TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
  }

  /**
   * The modified flag is ignored; each removal also removes this reservation from the customer's
   * side.
   */
  public void gcRemove(final GenClassElement gce, final boolean modified)
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.value=" + gce.value);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "gce.pname=" + gce.pname);
    // Modify the opposite cmr field (remove this)
    TraceEjb.coherence.log(BasicLevel.DEBUG,
      "Modify the opposite cmr field (remove this)");
    ((JOnASCustomerEJBCoherenceHelper)gce.value).jonasRemoveReservations((JOnASReservationEJBCoherenceHelper) bean.ejbContext.get2EJBLocalObject());
    TraceEjb.coherence.log(BasicLevel.DEBUG,"END");
  }

}
