/*
 * Declares the accessors for the reservation bean's relationship fields: sets of customers and
 * cabins, with whole-set get and set plus single add and remove, and one cruise reference with get
 * and set. The listener classes pass a reservation of this type to the opposite side's methods.
 */
package com.bratedex.reservation;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper;
import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.util.Set;

/**
 * Coherence accessors for the cmr fields of the reservation entity bean.
 */
public interface JOnASReservationEJBCoherenceHelper
{

  Set jonasGetCustomers( ) ;
  void jonasSetCustomers( Set bag ) ;
  void jonasAddCustomers( JOnASCustomerEJBCoherenceHelper obj ) ;
  void jonasRemoveCustomers( JOnASCustomerEJBCoherenceHelper obj ) ;
  Set jonasGetCabins( ) ;
  void jonasSetCabins( Set bag ) ;
  void jonasAddCabins( JOnASCabinEJBCoherenceHelper obj ) ;
  void jonasRemoveCabins( JOnASCabinEJBCoherenceHelper obj ) ;
  JOnASCruiseEJBCoherenceHelper jonasGetCruise( ) ;
  void jonasSetCruise( JOnASCruiseEJBCoherenceHelper obj ) ;

}
