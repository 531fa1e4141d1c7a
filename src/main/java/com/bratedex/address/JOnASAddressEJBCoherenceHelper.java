/*
 * Declares a paired setter and getter through which implementers exchange a
 * JOnASCustomerEJBCoherenceHelper reference.
 */
package com.bratedex.address;

import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

public interface JOnASAddressEJBCoherenceHelper {

  void jonasSetJonasCMRCustomer_Address(JOnASCustomerEJBCoherenceHelper helper);

  JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Address();

}
