/*
 * Serves as the local-interface object for one Cabin entity. Each business accessor and each
 * relationship-coherence method follows the same steps: it opens a container request with
 * preInvoke, looks up the bean instance tied to the request's transaction, runs checkSecurity, and
 * then delegates to the matching method on JOnASCabinEJB33428339Bean. Any exception is recorded in
 * the RequestCtx and surfaces as an EJBException, and postInvoke closes the request in a finally
 * block. The PName held by the superclass is returned raw by getPName and turned into the bean's
 * primary key through the local home acting as a Coder. The coherence methods read and change the
 * reservation set and ship link using helper types rather than local interfaces.
 */
package com.bratedex.cabin;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;
import com.bratedex.ship.ShipLocal;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

public class JOnASCabinEJB33428339Local extends JEntityLocal implements PObject, CabinLocal, JOnASCabinEJBCoherenceHelper {
  /**
   * Passes the factory up to JEntityLocal. The bs field and the preInvoke, checkSecurity and
   * postInvoke calls used below are not declared in this class, so they come from that superclass.
   */
  public JOnASCabinEJB33428339Local (JEntityFactory jf) {
    super(jf);
  }
  public String getName()
    throws EJBException {
    // Logs an empty message at DEBUG level, so the trace only marks entry into the method.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    // The invocation record is built before the request opens. Here methodPermissionSignature is
    // empty and arguments is an empty array because the method takes no parameters.
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    // preInvoke sits outside the try, so if it throws, the finally block does not run. That way
    // postInvoke only ever pairs with a preInvoke that succeeded. The business methods pass 2
    // here; the coherence methods further down pass 3.
    RequestCtx rc = preInvoke(2);
    try {
      // Fetches the instance context for the current transaction, with true as the flag, and takes
      // its bean. The cast assumes the context holds this bean class. If it does not, the
      // ClassCastException is caught by the RuntimeException branch.
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      // The security check runs after the bean is attached to the record and before bmcalled is
      // set. A call that checkSecurity rejects therefore never sets bmcalled to true in this
      // method.
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getName();
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      // Runs on a normal return and after every caught exception. When a failure occurred, sysExc
      // has already been set.
      postInvoke(rc);
    }
  }

  /**
   * Same request pattern as getName. The argument array carries aName so that checkSecurity sees
   * the value being written. A null name is passed to the bean unchanged.
   */
  public void setName(String aName)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[] {aName};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setName(aName);
      return;
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  /**
   * Reads the bed count from the bean inside a transaction-bound request, following the same steps
   * as getName.
   */
  public int getBedCount()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getBedCount();
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  /**
   * Reads the deck level from the bean, following the same request, security and exception steps
   * as getName.
   */
  public int getDeckLevel()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getDeckLevel();
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  /**
   * Has no throws clause, but EJBException is unchecked, so failures surface exactly as they do in
   * the other accessors.
   */
  public ShipLocal getShip() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getShip();
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  /**
   * Delegates the ship assignment to the bean. The ShipLocal argument, null included, goes into
   * the invocation record and to the bean unchanged.
   */
  public void setShip(ShipLocal aShip) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[] {aShip};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setShip(aShip);
      return;
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  public void setDeckLevel(int aDeckLevel)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The int is boxed so the record holds only objects. For example, a deck level of 3 is stored
    // as Integer 3 in a one-element array.
    ejbInv.arguments = new Object[] {new Integer(aDeckLevel)};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setDeckLevel(aDeckLevel);
      return;
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  public void setBedCount(int aBedCount)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCabinEJB33428339Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // Boxed for the same reason as in setDeckLevel. For example, a bed count of 2 becomes the
    // single element Integer 2.
    ejbInv.arguments = new Object[] {new Integer(aBedCount)};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCabinEJB33428339Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setBedCount(aBedCount);
      return;
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  /**
   * Unlike the accessors, this method calls checkSecurity before any context lookup, and
   * ejbInv.bean is never assigned. The context is fetched with false as the flag, and no bean
   * method is called; removal here only marks the context through setRemoved.
   */
  public void remove()
    throws RemoveException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JEntityContext ic = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      checkSecurity(ejbInv);
      ic = bs.getICtx(rc.currTx, false);
      rc.bmcalled = true;
      // bmcalled was set to true just before this call, so postInvoke treats the removal as having
      // reached the bean context.
      ic.setRemoved();
      return;
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  // Translates the stored PName back into the bean's primary key
  public Object getPrimaryKey() {
    // Requires the local home to implement Coder and the superclass key to be a PName. Any
    // failure, whether in either cast or in encode, is logged at ERROR and rethrown as an
    // EJBException with the same message. This method opens no request and runs no security check.
    try{
      return ((Coder) (this.getEJBLocalHome())).encode(
        (PName) (super.getPrimaryKey()));
    } catch(Exception e) {
      TraceEjb.interp.log(BasicLevel.ERROR,
        "Impossible to translate the PName in Primary key",
        e);
      throw new EJBException(
        "Impossible to translate the PName in Primary key",
        e);
    }
  }
   
  /**
   * Returns the superclass key without translation. If that key is not a PName, the cast throws a
   * ClassCastException straight to the caller.
   */
  public PName getPName() {
    return (PName) super.getPrimaryKey();
  }

  // Coherence API

   public Set jonasGetJonasCMRCabin_Reservation()
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     Object bm = null;
     // The coherence methods pass 3 to preInvoke and fetch the context with false as the flag.
     // Their invocation record never sets methodPermissionSignature or arguments, unlike the
     // business methods above.
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       bm =  ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // Returns whatever Set the bean yields for its reservation relation, and the cast to the
       // bean class happens only here at the call. This method does no filtering or wrapping.
       return ((JOnASCabinEJB33428339Bean)bm).jonasGetJonasCMRCabin_Reservation();
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }




   /**
    * Hands the given set to the bean for the reservation relation. There is no return inside the
    * try, so control leaves the block normally and postInvoke still runs in finally.
    */
   public void jonasSetJonasCMRCabin_Reservation(Set set)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCabinEJB33428339Bean bm = (JOnASCabinEJB33428339Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // No check is made on set here, so a null set reaches the bean as is.
       bm.jonasSetJonasCMRCabin_Reservation(set);
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }




   /**
    * Passes one reservation helper to the bean to add to the relation. Duplicates and nulls are
    * not checked in this method; whatever the bean does with them is what happens.
    */
   public void jonasAddJonasCMRCabin_Reservation(JOnASReservationEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCabinEJB33428339Bean bm = (JOnASCabinEJB33428339Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasAddJonasCMRCabin_Reservation(arg);
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }




   /**
    * Passes one reservation helper to the bean to remove from the relation. The exception handling
    * is the same as for the add method, including the Error message concatenation.
    */
   public void jonasRemoveJonasCMRCabin_Reservation(JOnASReservationEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCabinEJB33428339Bean bm = (JOnASCabinEJB33428339Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasRemoveJonasCMRCabin_Reservation(arg);
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }




   /**
    * Returns the related ship as a JOnASShipEJBCoherenceHelper, whereas getShip returns it through
    * the ShipLocal interface. Both read it from the same bean.
    */
   public JOnASShipEJBCoherenceHelper jonasGetShip()
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     Object bm = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       bm =  ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       return ((JOnASCabinEJB33428339Bean)bm).jonasGetShip();
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }

   /**
    * Sets the ship link on the bean using a helper argument. It opens its request with
    * preInvoke(3), while setShip uses preInvoke(2) and a ShipLocal argument.
    */
   public void jonasSetShip(JOnASShipEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCabinEJB33428339Bean bm = (JOnASCabinEJB33428339Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // The argument goes straight to the bean. This method does not look at its value, so null
       // is passed along unchanged.
       bm.jonasSetShip(arg);
     } catch ( EJBException e) {
       rc.sysExc = e;
       throw e;
     } catch (RuntimeException e) {
       rc.sysExc = e;
       throw new EJBException("RuntimeException thrown by an enterprise Bean",e);
     } catch(Error e) {
       rc.sysExc = e;
       throw new EJBException("Error thrown by an enterprise Bean"+ e);
     } catch (RemoteException e) {
       rc.sysExc = e;
       throw new EJBException("Remote Exception raised:", e);
     } finally {
       postInvoke (rc);
     }
   }

}
