package com.bratedex.customer;

/**
 * Helper interface for the bean com.bratedex.customer.CreditCardEJB.
 */
public interface JOnASCreditCardEJBCoherenceHelper {

    /**
     * Get the reference to the obverse object.
     * @return The obverse present in the dataSource.
     */
    public abstract JOnASCustomerEJBCoherenceHelper jonasGetCustomer();

    /**
     * Set the reference to the obverse object.
     * @param customer New value for the obverse.
     */
    public abstract void jonasSetCustomer(JOnASCustomerEJBCoherenceHelper customer);

}
