/*
 * Maps a reservation entity bean onto JORM persistence inside the JOnAS EJB container, extending
 * ReservationBean with stored fields and three relationships. Plain setters mark the entity
 * context dirty, while the pa-prefixed accessors do not; the persistence binding is handed this
 * object in its read and write calls. The customers and cabins relations are Set objects read
 * lazily once per ejbLoad and written in ejbStore only when modified. The cruise reference is held
 * either as a resolved local object or as a PName, and each form is converted into the other on
 * demand. Creation runs _ejbCreate to compute an automatic key and export a PName, then
 * ejbPostCreate writes the whole bean; each method that opens a connection releases it in a
 * finally block.
 */
package com.bratedex.reservation;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.CruiseLocal;
import com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper;
import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

import jorm.JE2_ReservationAccessor;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.container.jorm.Set;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.api.ParameterOperand;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * The persistence class for the <code>JOnASReservationEJB_632073491</code> entity bean.
 * This class is in charge of the persistence. A load is done
 * at <code>ejbLoad()</code> or at the first use of a CMR field, and
 * a store is done at <code>ejbStore()</code>.
 */

public class JOnASReservationEJB_632073491Bean 
  extends ReservationBean 
    implements PAccessor, JE2_ReservationAccessor
{

  // Persistent fields for JOnASReservationEJB_632073491
  //
  private double amountPaid;
  /**
   * Automatic primary key. It is assigned only inside _ejbCreate from the factory's
   * calculateAutomaticPk, and the public setter rejects any write made outside that window.
   */
  private Integer JONASAUTOPKFIELD;
  private Date date;
  /**
   * Relation set for customers, created once in setEntityContext. customersloaded tells whether
   * its content has been read since the last ejbLoad, and customersPName is the cached name under
   * which the set is stored, exported on first need.
   */
  private Set customers = null;
  private boolean customersloaded = false;
  private PName customersPName = null;
  private Set cabins = null;
  private boolean cabinsloaded = false;
  private PName cabinsPName = null;
  /**
   * The cruise reference is kept in one of two forms: cruise is the resolved local object and
   * cruisePName the persistent name. Setters null the name so paGetCruise recomputes it from the
   * object, and paSetCruise nulls the object so loadCMRCruise resolves it again.
   */
  private CruiseLocal cruise = null;
  private PName cruisePName = null;

  protected JEntityContext ejbContext = null;
  /**
   * Taken from the entity context in setEntityContext. It supplies connections, name coders, class
   * mappings, the transaction manager and query evaluation.
   */
  private MedorFactory factory = null;
  
  // Methods of the interface PAccessor

  public double getAmountPaid() {
    return amountPaid;
  }
  public void setAmountPaid(double amountPaid) {
    // Marking the context dirty is what makes ejbStore write the primitive fields; without it, a
    // change made here would not be stored.
    ejbContext.setDirty(true);
    this.amountPaid = amountPaid;
  }
  public double paGetAmountPaid() {
    return amountPaid;
  }
  public void paSetAmountPaid(double amountPaid) {
    // No dirty flag here, unlike setAmountPaid, so filling the field during a read does not make
    // the bean look modified.
    this.amountPaid = amountPaid;
  }
  public Integer getJONASAUTOPKFIELD() {
    return JONASAUTOPKFIELD;
  }
  /**
   * Opened only around super.ejbCreate in _ejbCreate, and reset in setEntityContext and
   * ejbActivate. The key can therefore be set during creation but never changed afterwards.
   */
  private boolean setPkAllowed = false;
  public void setJONASAUTOPKFIELD(Integer JONASAUTOPKFIELD) {
    if (!setPkAllowed) {
      throw new IllegalStateException("Must not reset a primary key value"
        + "(JONASAUTOPKFIELD field)");
    }
    ejbContext.setDirty(true);
    this.JONASAUTOPKFIELD = JONASAUTOPKFIELD;
  }
  public Integer paGetJONASAUTOPKFIELD() {
    return JONASAUTOPKFIELD;
  }
  public void paSetJONASAUTOPKFIELD(Integer JONASAUTOPKFIELD) {
    this.JONASAUTOPKFIELD = JONASAUTOPKFIELD;
  }

  public Date getDate() {
    return date;
  }
  public void setDate(Date date) {
    ejbContext.setDirty(true);
    this.date = date;
  }
  public Date paGetDate() {
    return date;
  }
  public void paSetDate(Date date) {
    this.date = date;
  }


  /**********************************************************************
   *  Methods for multi-valued 'customers' (implementation of 'set')
   **********************************************************************/

  private void loadGCCustomers() {
    if (!customersloaded) {
      try {
        // Reads the stored content once. Later calls see customersloaded as true and skip the read
        // until ejbLoad clears the flag; a read failure surfaces as an EJBException.
        customers.read(customersPName, null);
        customersloaded = true;
      } catch (PException e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "impossible to load the CMR field",
                            e);
        throw new EJBException("Impossible to load the CMR field", e);
      }
    }
  }

  public java.util.Set getCustomers() {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customers="+customers);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customersPName="+customersPName);
    if (customersPName != null) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "customersPName.isNull(): "
                         + customersPName.isNull());
    }
    // Loading first makes the returned set reflect the stored content rather than a set that was
    // never read.
    loadGCCustomers();
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+customers);
    return customers;
  }

  public void setCustomers(java.util.Set customers) {
    if (customers == null) {
      throw new IllegalArgumentException
        ("Assign a null value to a multivalued relationship");
    }
    loadGCCustomers();
    // Guards the case where the caller passes back this bean's own set from getCustomers. Clearing
    // it before copying would empty the source and leave the relation empty.
    if (customers != this.customers) {
      ejbContext.setDirty(true);
      this.customers.clear();
      for (Iterator it = customers.iterator(); it.hasNext(); ) {
        // Uses the one-argument add, whereas jonasSetCustomers passes false.
        this.customers.add(it.next());
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "end: customers="+this.customers);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
                           "end: customersPName="+customersPName);
  }

  public PName paGetCustomers(Object connection)
    throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customersPName="+customersPName);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customers="+customers);
    // The name is exported once, relative to this bean's own PName, and then cached; later calls
    // return the cached value.
    if (customersPName == null) {
      try {
        PNamingContext pncCustomers = (PNamingContext)
          factory.getPNameCoder("customers");
        customersPName = pncCustomers.export
          (connection,
           customers.gcGetPBinding(),
           ((PBinding)ejbContext.getEntitySwitch()).getPName()
           );
      } catch (PExceptionIO e1) {
        throw e1;
      } catch (PException e2) {
        throw new PExceptionIO
          (e2, "Impossible to fetch a PName of the 'customers' field");
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+customersPName);
    return customersPName;
  }

  public void paSetCustomers(PName customersPName, Object connection)
    throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // Only records the name. The set content is read later by loadGCCustomers, using this value.
    this.customersPName = customersPName;
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customersPName: "
                           + this.customersPName);
    if (this.customersPName != null) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "customersPName.isNull(): "
                         + this.customersPName.isNull());
    }
  }

  public java.util.Set jonasGetCustomers() {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+customers);
    loadGCCustomers();
    return customers;
  }

  /**
   * Counterpart of the jonas-prefixed calls that setCruise makes on a cruise; it updates this side
   * of the customers relation. It rejects null, copies with the two-argument add passing false,
   * and skips the copy when given the bean's own set.
   */
  public void jonasSetCustomers(java.util.Set customers) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    if (customers == null) {
      throw new IllegalArgumentException ("Assign a null value to a relationship");
    }
    loadGCCustomers();
    if (customers != this.customers) {
      ejbContext.setDirty(true);
      this.customers.clear();
      for (Iterator it = customers.iterator(); it.hasNext(); ) {
        this.customers.add(it.next(), false);
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
  }

  public void jonasAddCustomers(JOnASCustomerEJBCoherenceHelper customer) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // Does not mark the context dirty; ejbStore writes the set when its gcIsModified reports a
    // change.
    loadGCCustomers();
    customers.add(customer, false);
  }

  public void
    jonasRemoveCustomers(JOnASCustomerEJBCoherenceHelper customer) 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    loadGCCustomers();
    customers.remove(customer, false);
  }

  public void
    jonasElemWrittenCustomers(JOnASCustomerEJBCoherenceHelper customer) 
  {
  }

  /**********************************************************************
   *  Methods for multi-valued 'cabins' (implementation of 'set')
   **********************************************************************/

  private void loadGCCabins() {
    if (!cabinsloaded) {
      try {
        // Same lazy read as for customers: it happens once per ejbLoad and turns a failure into
        // EJBException.
        cabins.read(cabinsPName, null);
        cabinsloaded = true;
      } catch (PException e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "impossible to load the CMR field",
                            e);
        throw new EJBException("Impossible to load the CMR field", e);
      }
    }
  }

  public java.util.Set getCabins() {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabins="+cabins);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabinsPName="+cabinsPName);
    if (cabinsPName != null) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "cabinsPName.isNull(): "
                         + cabinsPName.isNull());
    }
    loadGCCabins();
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cabins);
    return cabins;
  }

  public void setCabins(java.util.Set cabins) {
    if (cabins == null) {
      throw new IllegalArgumentException
        ("Assign a null value to a multivalued relationship");
    }
    loadGCCabins();
    // Identity check as in setCustomers: passing the bean's own cabins set would otherwise clear
    // it before copying.
    if (cabins != this.cabins) {
      ejbContext.setDirty(true);
      this.cabins.clear();
      for (Iterator it = cabins.iterator(); it.hasNext(); ) {
        this.cabins.add(it.next());
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "end: cabins="+this.cabins);
    TraceEjb.coherence.log(BasicLevel.DEBUG,
                           "end: cabinsPName="+cabinsPName);
  }

  public PName paGetCabins(Object connection)
    throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabinsPName="+cabinsPName);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabins="+cabins);
    // Exported once under this bean's PName and cached in cabinsPName.
    if (cabinsPName == null) {
      try {
        PNamingContext pncCabins = (PNamingContext)
          factory.getPNameCoder("cabins");
        cabinsPName = pncCabins.export
          (connection,
           cabins.gcGetPBinding(),
           ((PBinding)ejbContext.getEntitySwitch()).getPName()
           );
      } catch (PExceptionIO e1) {
        throw e1;
      } catch (PException e2) {
        throw new PExceptionIO
          (e2, "Impossible to fetch a PName of the 'cabins' field");
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cabinsPName);
    return cabinsPName;
  }

  public void paSetCabins(PName cabinsPName, Object connection)
    throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // Only records the name; loadGCCabins reads the content later.
    this.cabinsPName = cabinsPName;
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabinsPName: "
                           + this.cabinsPName);
    if (this.cabinsPName != null) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cabinsPName.isNull(): "
                         + this.cabinsPName.isNull());
    }
  }

  public java.util.Set jonasGetCabins() {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cabins);
    loadGCCabins();
    return cabins;
  }

  public void jonasSetCabins(java.util.Set cabins) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    if (cabins == null) {
      throw new IllegalArgumentException ("Assign a null value to a relationship");
    }
    loadGCCabins();
    // Copies with the false flag, like jonasSetCustomers, rather than the one-argument add used by
    // setCabins.
    if (cabins != this.cabins) {
      ejbContext.setDirty(true);
      this.cabins.clear();
      for (Iterator it = cabins.iterator(); it.hasNext(); ) {
        this.cabins.add(it.next(), false);
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "END");
  }

  public void jonasAddCabins(JOnASCabinEJBCoherenceHelper cabin) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // No dirty flag; the change reaches storage through cabins.gcIsModified in ejbStore.
    loadGCCabins();
    cabins.add(cabin, false);
  }

  public void
    jonasRemoveCabins(JOnASCabinEJBCoherenceHelper cabin) 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    loadGCCabins();
    cabins.remove(cabin, false);
  }

  public void
    jonasElemWrittenCabins(JOnASCabinEJBCoherenceHelper cabin) 
  {
  }
  
  /**********************************************************************
   *  Methods for CMR field 'cruise'
   **********************************************************************/
  private void loadCMRCruise() {
    if (cruise == null) {
      try {
        // getPObject returns null for a null or null-valued name. While there is no cruise, every
        // call tries again and the field stays null.
        cruise = (CruiseLocal) getPObject(cruisePName, true);
      } catch (PException e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "impossible to load the reference",
                            e);
        throw new EJBException("Impossible to load the reference", e);
      }
    }
  }

  /**
   * Clear the CMR field 'cruise'.
   */
  private void clearCruise() throws RemoveException {
    // Load the CMR data
    loadCMRCruise();
    if (cruise != null) {
      // Remove this entity from the relationship
      (( JOnASCruiseEJBCoherenceHelper)cruise).jonasSetReservations(null);
    }
    // Clear the field
    ejbContext.setDirty(true);
    cruisePName = null;
    cruise = null;
  }

  public CruiseLocal getCruise() {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruise="+cruise);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruisePName="+cruisePName);
    if (cruisePName != null) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "cruisePName.isNull(): "
                         + cruisePName.isNull());
    }
    loadCMRCruise();
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cruise);
    return cruise;
  }

  public void setCruise(CruiseLocal cruise) {
    loadCMRCruise();
    // A null argument always takes this branch, even if there was no cruise before. A non-null
    // argument is skipped when it equals the current cruise, so setting the same cruise twice
    // notifies nobody.
    if ((cruise == null) || (!cruise.equals(this.cruise))) {
      try {
        // Notify the old and the new cruise of the relationship change
        JOnASReservationEJBCoherenceHelper
          thisReservationEJBCHelper = (JOnASReservationEJBCoherenceHelper)ejbContext.get2EJBLocalObject();
        
        // The old cruise is told first, then the new one. For example, moving from cruise A to
        // cruise B calls A.jonasRemoveReservations and then B.jonasAddReservations.
        if (this.cruise != null) {
          (( JOnASCruiseEJBCoherenceHelper)this.cruise).jonasRemoveReservations(thisReservationEJBCHelper);
        }
        if (cruise != null) {
          (( JOnASCruiseEJBCoherenceHelper)cruise).jonasAddReservations(thisReservationEJBCHelper);
        }
      } catch (NoSuchObjectLocalException e) {
        // A reservation local object that no longer exists is reported to the caller as a bad
        // argument.
        throw new IllegalArgumentException(e.getMessage());
      }
      ejbContext.setDirty(true);
      // Dropping the cached name forces paGetCruise to derive it from the new object at the next
      // write.
      cruisePName = null;
      this.cruise = cruise;
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "end: cruise="+this.cruise);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "end: cruisePName="+
                           cruisePName);
  }

  public PName paGetCruise(Object connection)
    throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruisePName="+cruisePName);
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruise="+cruise);
    if (cruisePName == null) {
      // With no object, the stored reference becomes the coder's null name rather than Java null.
      // For example, after setCruise(null) both fields are null, so this returns getNull() of the
      // 'cruise' coder, which getPObject later maps back to null.
      if (cruise != null) {
        cruisePName = ((PObject)cruise).getPName();
      } else {
        cruisePName = factory.getPNameCoder("cruise").getNull();
      }
    }
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cruisePName);
    return cruisePName;
  }

  public void paSetCruise(PName cruisePName, Object connection)
   throws PExceptionIO 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // Clearing the object makes the next loadCMRCruise resolve the newly read name instead of
    // returning a stale cruise.
    cruise = null;
    this.cruisePName = cruisePName;
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruisePName: "
                           + this.cruisePName);
    if (this.cruisePName != null) {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "cruisePName.isNull(): "
                         + this.cruisePName.isNull());
    }
  }

  public JOnASCruiseEJBCoherenceHelper jonasGetCruise() {
    loadCMRCruise();
    TraceEjb.coherence.log(BasicLevel.DEBUG, "return "+cruise);
    return ( JOnASCruiseEJBCoherenceHelper)cruise;
  }

  public void
    jonasSetCruise( JOnASCruiseEJBCoherenceHelper cruise) 
  {
    TraceEjb.coherence.log(BasicLevel.DEBUG, "");
    // Same test as setCruise, but no cruise is notified, so only this side changes; _ejbCreate
    // calls it with null to reset the reference.
    if ((cruise == null) || (!cruise.equals(this.cruise))) {
      ejbContext.setDirty(true);
      cruisePName = null;
      this.cruise = ((CruiseLocal) cruise);
    }
  }
  
  /**
   * Specific create method with the 'differed writing at create'
   * algorithm
   */
  public void ejbPostCreate(CruiseLocal l_cruise, Collection customers) {
    // Runs after the bean's own post-create logic, so whatever that logic sets is part of this
    // first write of the whole bean.
    TraceEjb.interp.log(BasicLevel.DEBUG, "differed writing at create");
    super.ejbPostCreate(l_cruise, customers);
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    Object connection = null;
    // Store in persistence level
    try {
      connection=factory.getConnection(null);
      pb.write(connection, this);
      // Clearing the flag right after the write keeps the next ejbStore from writing the same data
      // again unless something changes.
      ejbContext.setDirty(false);
    } catch (Exception e) {
      // The error is logged and reported with the innermost cause found by getInnerException.
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Failed to create bean: ",
                          getInnerException(e));
      throw new EJBException("Failed to create bean: " + 
                             getInnerException(e).getMessage());
    } finally {
      try {
        if (connection!=null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection",
                            e);
      }
    }
  }

  /**
   * Internal create method: initializes the fields and exports a new primary key
   */
  public PName _ejbCreate(CruiseLocal l_cruise, Collection customers)
    throws CreateException 
  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    
    // Set the persistent fields
    amountPaid = 0D;
    // All fields and both relation sets are reset first because a reused instance may still hold
    // values from another entity.
    JONASAUTOPKFIELD = null;
    date = null;
    this.customers.reset();
    customersPName = null;
    cabins.reset();
    cabinsPName = null;
    jonasSetCruise(null);
    
    // The key setter is allowed only while the bean's own ejbCreate runs; any value set there is
    // then replaced by the automatic key.
    setPkAllowed = true;
    super.ejbCreate(l_cruise, customers);
    // Compute an automatic identifier
    JONASAUTOPKFIELD = new Integer(factory.calculateAutomaticPk());
    setPkAllowed = false;
    
    // Create a new primary key
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    TraceEjb.interp.log(BasicLevel.DEBUG, "pb="+pb);
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      // Exporting the key gives the binding its PName, which is returned as the new entity's
      // identity.
      pb.export(connection, JavaType.toObject(getJONASAUTOPKFIELD()));
      TraceEjb.interp.log(BasicLevel.DEBUG, "PName="+pb.getPName());
      return pb.getPName();
    } catch (PExceptionExistingDSI e1) {
      // A key that already exists, either as stored data or as a name, is reported as
      // DuplicateKeyException, so it can be told apart from other create failures.
      throw new DuplicateKeyException(e1.getMessage());
    } catch (PExceptionExistingName e2) {
      throw new DuplicateKeyException(e2.getMessage());
    } catch (PExceptionNaming e3) {
      // A naming failure is read as a key field that was never initialised.
      throw new CreateException
        ("The pk fields has not been initialized the ejbCreate " +
         "method of the bean ReservationEJB");
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Failed to create bean: ",
                          getInnerException(e));
      throw new CreateException ("Failed to create bean: " + 
                                 getInnerException(e).getMessage());
    } finally {
      try {
        if (connection!=null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection",
                            e);
      }
    }
  }

  public PName ejbFindByPrimaryKey(Integer pk)
    throws javax.ejb.FinderException 
  {
    Coder home;
    // The local home serves as the key coder when one exists; otherwise the remote home is used.
    home = (Coder)ejbContext.getEntityFactory().getLocalHome();
    if (home == null) {
      home = (Coder)ejbContext.getEntityFactory().getHome();
    }

    PName pn;
    Object connection = null;
    try {
      // Decoding turns the Integer key into the PName form used by the other finder. Any failure
      // becomes a FinderException naming the key.
      pn = home.decode(pk);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Failed to decode the primary key:"+pk,
                          e);
      throw new
        javax.ejb.FinderException("Failed to decode the primary key:"+pk);
    }
    return ejbFindByPrimaryKey(pn);
  }

  public PName ejbFindByPrimaryKey(PName pn)
    throws javax.ejb.FinderException 
  {
    TraceEjb.interp.log(BasicLevel.DEBUG, pn);
    PBinding pb = (PBinding)ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      // The binding is bound before the existence check and unbound again when the row is missing,
      // so a failed lookup leaves it unbound.
      pb.bind(pn);
      if (!pb.exist(connection)) {
        TraceEjb.interp.log(BasicLevel.DEBUG,
                            "Object not found in database (ejbFindByPrimaryKey("+
                            pn + "))");
        pb.unbind();
        throw new ObjectNotFoundException
          ("Object not found in database " +
           "(ejbFindByPrimaryKey(" + pn + "))");
      }
      return pn;
    } catch (javax.ejb.ObjectNotFoundException e) {
      throw e;
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Failed to find bean from database"+
                          " in ejbFindByPrimaryKey"+pn
                          ,
                          getInnerException(e));
      throw new javax.ejb.FinderException
        ("Failed to find bean from database in ejbFindByPrimaryKey");
    } finally {
      try {
        if (connection!=null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection",
                            e);
      }
    }
  }


  /**
   * Internal implementation of the <code>findAllReservations</code> finder method of the
   * <code>JOnASReservationEJB_632073491</code> entity bean.
   */

  public Collection ejbFindAllReservations() throws javax.ejb.FinderException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    TupleCollection result = null;
    Object connection = null;
    try {

      // Parameters
            
      ParameterOperand[] parameters = 
        new BasicParameterOperand[0];
        
      
      connection = factory.getConnection(null);
      // Query 1 is evaluated with an empty parameter array, since the finder takes no arguments.
      result = factory.evaluate(connection, 
        1, parameters);
      
      ArrayList al = new ArrayList();
      // if the empty set is returned, directly return the empty ArrayList
      if (!result.isEmpty()) {
        // The do-while reads the current tuple before advancing, so the collection is expected to
        // sit on its first row when it is not empty. Each tuple yields the object at the index
        // given by its metadata size.
        do {
          al.add(result.getTuple().getObject(result.getMetaData().getSize()));
        } while (result.next());
      }
      return al;
    } catch (PException e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Problem during the evaluation of FindAllReservations",
                          e);
      throw new javax.ejb.FinderException
        ("An error is occured during the evaluation of the FindAllReservations request:" + e.getMessage());
    } catch (MedorException e2) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Problem during the evaluation of FindAllReservations",
                          e2);
      throw new javax.ejb.FinderException
        ("An error is occured during the evaluation of the FindAllReservations request:" + e2.getMessage());
    } finally {
      // The tuple collection is closed before the connection is released. A failure in either is
      // only logged, so it cannot hide the result or the original exception.
      if (result != null) {
        try {
          result.close();
        } catch (Exception e) {
          TraceEjb.interp.log
            (BasicLevel.ERROR,
             "failed to close the TupleCollection in the finder method FindAllReservations", 
             e);
        }
      }
      if (connection != null) {
        try {
          factory.releaseConnection(connection);
        } catch (Exception e) {
          TraceEjb.logger.log(BasicLevel.ERROR,
                              "impossible to close a connection",
                              e);
        }
      }
    }
  }


  // Other methods

  public void setEntityContext(EntityContext ectx) {
    // Any earlier permission to set the key is revoked whenever the instance gets a context.
    setPkAllowed = false;
    this.ejbContext = (JEntityContext) ectx;
    // Create the factory only once
    if (factory == null) {
      factory =(MedorFactory) ejbContext.getEntityFactory();
      
      // Create the PBindings to the multi-valued CMR customers
      Object connection = null;
      // Each set gets the class mapping of its relation, a listener that receives this bean, and a
      // fresh binding from that mapping. A binding failure aborts with EJBException.
      customers = new Set();
      PClassMapping pm_customers = factory.getGenClassMapping("customers");
      customers.setPClassMapping(pm_customers);
      customers.setListener(new customersOfReservationEJBListener(this));
      try {
        customers.setPBinding(pm_customers.createPBinding());
      } catch (PException e) {
        TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation customers", e);
        throw new EJBException("Impossible to create a PBinding for the relation customers", e);
      }
      
      // Create the PBindings to the multi-valued CMR cabins
      cabins = new Set();
      PClassMapping pm_cabins = factory.getGenClassMapping("cabins");
      cabins.setPClassMapping(pm_cabins);
      cabins.setListener(new cabinsOfReservationEJBListener(this));
      try {
        cabins.setPBinding(pm_cabins.createPBinding());
      } catch (PException e) {
        TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation cabins", e);
        throw new EJBException("Impossible to create a PBinding for the relation cabins", e);
      }
    }
    // The parent class receives the context only after the persistence state is ready.
    super.setEntityContext(ectx);
  }

  public void ejbActivate(){
    setPkAllowed = false;
    super.ejbActivate();
  }

  public void ejbLoad() {
    Object connection= null;
    PBinding pb = (PBinding) ejbContext.getEntitySwitch();
    try {
      connection=factory.getConnection(null);
      // Binding to the primary key held by the entity switch selects which stored data the read
      // fills in.
      pb.bind( (PName) ((JEntitySwitch) pb).getPrimaryKey());
      
      // Get the current transaction for the read
      Transaction tx = null;
      try {
        tx = factory.getTransactionManager().getTransaction();
      } catch (SystemException e) {
        TraceEjb.logger.log
          (BasicLevel.ERROR, "Cannot get the current transaction to do the read:", e);
      }

      pb.read(connection, this, tx);

      // Reset the multi-valued CMR fields customers and cabins
      customersloaded = false;
      cabinsloaded = false;
      // The fields just read match the store, so the bean starts clean.
      ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Impossible to load",
                          getInnerException(e));
      throw new EJBException(getInnerException(e));
    } finally {
      try {
        if (connection!=null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection",
                            e);
      }
    }
    // Called after the fields are filled, so the bean's own ejbLoad sees the loaded values.
    super.ejbLoad();
  }

  public void ejbStore() {
    // The bean's own store logic runs first, so any field it changes is included in the dirty
    // check below.
    super.ejbStore();
    
    // Nothing is written when neither the fields nor either set changed.
    if (ejbContext.isDirty() || customers.gcIsModified() || cabins.gcIsModified()) {
      Object connection = null;
      TraceEjb.interp.log(BasicLevel.DEBUG, "");
      try {
        PName mainPName = null;
        
        // Store the primitive fields
        if (ejbContext.isDirty()) {
          TraceEjb.interp.log(BasicLevel.DEBUG, "Store the bean");
          connection = factory.getConnection(null);
          
          PBinding pb = (PBinding) ejbContext.getEntitySwitch();
          // mainPName stays null when only a relation set changed; each set branch then fetches it
          // from the entity switch.
          mainPName = (PName)((JEntitySwitch)pb).getPrimaryKey();
          pb.bind(mainPName);
          pb.write(connection, this);
          ejbContext.setDirty(false);
        }
        
        // Update the data in the multi-valued CMR field customers
        if (customers.gcIsModified()) {
          // A set that has no name yet gets one exported under the bean's name before its first
          // write.
          if (customersPName == null) {
            if (mainPName == null) {
              // Convert the primary key into a PName
              mainPName = (PName)ejbContext.getEntitySwitch().getPrimaryKey();
            }
            try {
              PNamingContext pncCustomers = (PNamingContext)
                factory.getPNameCoder("customers");
              customersPName = pncCustomers.export
                (connection,
                 customers.gcGetPBinding(),
                 mainPName);        
            } catch (PExceptionIO e1) {
              throw e1;
            } catch (PException e2) {
              throw new PExceptionIO
                (e2, "Impossible to fetch a PName of the 'customers' field");
            }
          }
          TraceEjb.interp.log(BasicLevel.DEBUG,
                              "Store the gen class customers");
          // The connection is opened only when a write needs it, and later branches reuse it.
          if (connection == null) {
            connection = factory.getConnection(null);
          }
          customers.write(customersPName, connection);
        }
        
        // Update the data in the multi-valued CMR field cabins
        if (cabins.gcIsModified()) {
          if (cabinsPName == null) {
            if (mainPName == null) {
              // Convert the primary key into a PName
              mainPName = (PName)ejbContext.getEntitySwitch().getPrimaryKey();
            }
            try {
              PNamingContext pncCabins = (PNamingContext)
                factory.getPNameCoder("cabins");
              cabinsPName = pncCabins.export
                (connection,
                 cabins.gcGetPBinding(),
                 mainPName);        
            } catch (PExceptionIO e1) {
              throw e1;
            } catch (PException e2) {
              throw new PExceptionIO
                (e2, "Impossible to fetch a PName of the 'cabins' field");
            }
          }
          TraceEjb.interp.log(BasicLevel.DEBUG,
                              "Store the gen class cabins");
          if (connection == null) {
            connection = factory.getConnection(null);
          }
          cabins.write(cabinsPName, connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to store",
                            getInnerException(e));
        // Failures are wrapped in EJBException, while the log shows the innermost cause.
        throw new EJBException(e);
      } finally {
        try {
          if (connection!=null) {
            factory.releaseConnection(connection);
          }
        } catch (Exception e) {
          TraceEjb.logger.log(BasicLevel.ERROR,
                              "Impossible to release connection",
                              e);
        }
      }
    }
  }

  /**
   * Remove the entity bean from database.
   * The removal deletes from persistence level the own object data and
   * the relationships data.
   */
  private boolean ejbRemoveCalled = false;
  
  public void ejbRemove() throws RemoveException {
    
    // Re-entry guard: a call made while another ejbRemove on this instance is still clearing
    // relations returns at once. The flag is reset in finally, so only the relation clean-up is
    // guarded.
    if( ejbRemoveCalled ){
      return;
    }else{
      ejbRemoveCalled = true;
    }
    
    try {
      TraceEjb.interp.log(BasicLevel.DEBUG, "");
      super.ejbRemove();
    
      // Remove the object data
      // 1) remove all the entries that may correspond to this object
      //    in the multi-valued CMR fields 
      loadGCCustomers();
      customers.clear();
      loadGCCabins();
      cabins.clear();

      // 2) remove CMR mappings
      setCruise(null);
    } finally {
      // Reset even when clearing throws, so a later remove on this instance is not skipped.
      ejbRemoveCalled = false;
    }
    
    PBinding pb = (PBinding) ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      // Remove the object data
      connection = factory.getConnection(null);
      PName mainPName = (PName)((JEntitySwitch)pb).getPrimaryKey();
      TraceEjb.interp.log(BasicLevel.DEBUG,
                          "Remove the bean "+mainPName);
      pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
      // The main record is unexported and then written, so the write applies the removal to its
      // stored data.
      pb.unexport(connection);
      pb.write(connection, this);
      
      // 3) remove the multi-valued CMR data
      TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR customers");
      // A set that was never stored has no name; one is exported here so it can be unexported and
      // written like a stored one.
      if (customersPName == null) {
        PNamingContext pncCustomers =
          ((PNamingContext) factory.getPNameCoder("customers"));
        customersPName = pncCustomers.export
          (connection, customers.gcGetPBinding(), mainPName);
      }

      // Binding the set's binding to its name before unexporting selects which relation data is
      // removed.
      PBinding pbc = customers.gcGetPBinding();
      pbc.bind(customersPName);
      pbc.unexport(connection);
      customers.write(customersPName, connection);
      
      TraceEjb.interp.log(BasicLevel.DEBUG, "Remove the multivalued CMR cabins");
      if (cabinsPName == null) {
        PNamingContext pncCabins =
          ((PNamingContext) factory.getPNameCoder("cabins"));
        cabinsPName = pncCabins.export
          (connection, cabins.gcGetPBinding(), mainPName);
      }

      PBinding pbCabins = cabins.gcGetPBinding();
      pbCabins.bind(cabinsPName);
      pbCabins.unexport(connection);
      cabins.write(cabinsPName, connection);
      
      // Clean flag, so no later ejbStore writes the removed bean again.
      ejbContext.setDirty(false);
    } catch (Exception e) { 
      TraceEjb.logger.log(BasicLevel.ERROR,
                          "Impossible to remove",
                          getInnerException(e));
      // Any failure, including one from the relation sets, is reported as RemoveException carrying
      // the outer message.
      throw new RemoveException(e.getMessage());
    } finally {
      try {
        if (connection!=null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR,
                            "Impossible to release connection",
                            e);
      }
    }
  }

  /*------------------------------
   * Tool methods
   *------------------------------
   *
   /**
   * Get an object reference
   * @param pnameRef the reference to bind or null
   * @return the object or null if the reference is null
   */
  private Object getPObject(PName pnameRef, boolean isLocal)
    throws PException 
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,
                        "Search PObject with the pnane:"+pnameRef);
    // Both a Java null and a null-valued PName mean there is no reference, and both yield null.
    if ((pnameRef != null) && (!pnameRef.isNull())) {
      // The name's manager is the binder of the target class. Its class mapping is that bean's
      // entity factory, whose local or remote home hands out the object.
      JEntityFactory jef =
        (JEntityFactory)((PBinder)
                         pnameRef.getPNameManager()).getBinderClassMapping();
      if (isLocal) {
        return ((PObjectHome)jef.getLocalHome()).getPObject(pnameRef);
      } else {
        return ((PObjectHome)jef.getHome()).getPObject(pnameRef);
      }
    } else {
      return null;
    }
  }

  /**
   * Returns this instance as the memory instance.
   */
  public Object getMemoryInstance() {
    // The bean itself holds the persistent state, so it serves as the memory instance.
    return this;
  }

  /**
   * Follows nested causes through PException, MedorException and EJBException until an exception
   * has no nested cause or is of another type. For example, an EJBException caused by a PException
   * nesting an SQLException yields the SQLException, while an IOException is returned as is.
   */
  private static Exception getInnerException(Exception e) {
    boolean done = false;
    Exception current = e;
    while (!done) {
      if (current instanceof PException) {
        if (((PException) current).getNestedException() != null) {
          current = ((PException) current).getNestedException();
        } else {
          done = true;
        }
      } else if (current instanceof MedorException) {
        if (((MedorException) current).getNestedException() != null) {
          current = ((MedorException) current).getNestedException();
        } else {
          done = true;
        }
      } else if (current instanceof EJBException) {
        if (((EJBException) current).getCausedByException() != null) {
          current = ((EJBException) current).getCausedByException();
        } else {
          done = true;
        }
      } else {
        done = true;
      }
    }
    return current;
  }

}
