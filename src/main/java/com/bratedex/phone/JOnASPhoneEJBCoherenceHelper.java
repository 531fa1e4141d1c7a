/*
 * Declares the direct get and set that a customer bean uses to read and replace a phone's customer
 * link.
 */
package com.bratedex.phone;

import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

public interface JOnASPhoneEJBCoherenceHelper {

  // jonas CMR coherency management    
  public JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Phones();
  /**
   * The shown implementation changes only the phone's side and, unlike setJonasCMRCustomer_Phones,
   * never calls the customer back.
   */
  public void jonasSetJonasCMRCustomer_Phones(JOnASCustomerEJBCoherenceHelper ref);

}
