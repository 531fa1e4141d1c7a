/*
 * Implements the local object for a Ship entity. Each business accessor, remove and each
 * relationship method follows the same sequence: preInvoke, fetching the instance context for the
 * current transaction from the switch bs, checkSecurity, setting bmcalled, delegating to the bean,
 * and postInvoke in finally. Exceptions are stored in the request's sysExc and surfaced as
 * EJBException. getPrimaryKey converts the stored PName into the application key through the
 * home's Coder, while getPName returns it unconverted. The Cabin and Cruise methods read and
 * change the ship's relationship collections on the bean. They use preInvoke(3) instead of 2 and
 * fill only the bean field of their invocation record.
 */
package com.bratedex.ship;

import com.bratedex.cabin.JOnASCabinEJBCoherenceHelper;
import com.bratedex.cruise.JOnASCruiseEJBCoherenceHelper;

import java.rmi.RemoteException;
import java.util.Collection;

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

/**
 * PObject exposes getPName, and the coherence helper interface carries the relationship methods
 * the Cabin and Cruise sides call.
 */
public class JOnASShipEJB2105524173Local extends JEntityLocal implements PObject, ShipLocal, JOnASShipEJBCoherenceHelper {
  public JOnASShipEJB2105524173Local (JEntityFactory jf) {
    super(jf);
  }
  public Integer getId()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // A read accessor, so the invocation carries an empty argument array for the security check.
    JOnASShipEJB2105524173Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      // Passes true to getICtx. remove and the relationship methods pass false instead.
      bm = (JOnASShipEJB2105524173Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      // Runs only after the bean is stored in the invocation, so the check can see the target
      // instance.
      checkSecurity(ejbInv);
      // Set only once the security check has passed, just before the bean is entered.
      rc.bmcalled = true;
      return bm.getId();
    } catch(EJBException ex) {
      rc.sysExc = ex;
      throw ex;
    } catch(RuntimeException ex) {
      rc.sysExc = ex;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    } catch(Error e) {
      rc.sysExc = e;
      // The cause is folded into the message text, not chained.
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      rc.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      postInvoke(rc);
    }
  }

  public String getName()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // Follows the same sequence as getId, delegating to the bean's getName.
    JOnASShipEJB2105524173Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASShipEJB2105524173Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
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
      postInvoke(rc);
    }
  }

  public void setName(String aName)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASShipEJB2105524173Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The new name is recorded so the security check sees the call's argument.
    ejbInv.arguments = new Object[] {aName};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASShipEJB2105524173Bean) bs.getICtx(rc.currTx, true).getInstance();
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

  public double getTonnage()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // Same sequence as getId, returning the bean's tonnage unchanged.
    JOnASShipEJB2105524173Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASShipEJB2105524173Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getTonnage();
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

  public void setTonnage(double aTonnage)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASShipEJB2105524173Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The primitive tonnage is boxed into a Double to fit the Object argument array.
    ejbInv.arguments = new Object[] {new Double(aTonnage)};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASShipEJB2105524173Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setTonnage(aTonnage);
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

  public void remove()
    throws RemoveException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // Removes this entity by flagging its context rather than calling into the bean.
    JEntityContext ic = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      // Checked before any context is fetched, so the invocation carries no bean.
      checkSecurity(ejbInv);
      ic = bs.getICtx(rc.currTx, false);
      rc.bmcalled = true;
      // Marks the current transaction's context as removed; no bean method runs here.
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
    // Any failure, including a home that is not a Coder or a failing encode, is logged at ERROR
    // level and rethrown as EJBException. A null or null-valued PName encodes to a null key.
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
   
  public PName getPName() {
    // Returns the persistence name as stored, without the Coder conversion.
    return (PName) super.getPrimaryKey();
  }

  // Coherence API

   public Collection jonasGetJonasCMRCabin_Ship()
   {
     // Reads the ship's Cabin relationship through the bean.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     Object bm = null;
     RequestCtx rc = preInvoke(3);
     try {
       // Passes false to getICtx, like remove, unlike the business accessors.
       ic = bs.getICtx(rc.currTx, false); 
       // Only the bean is set on this invocation; arguments and methodPermissionSignature stay
       // unset for the security check.
       EJBInvocation ejbInv = new EJBInvocation();
       bm =  ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // Hands back whatever collection the bean returns, with no wrapping here.
       return ((JOnASShipEJB2105524173Bean)bm).jonasGetJonasCMRCabin_Ship();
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

   public void jonasSetJonasCMRCabin_Ship(Collection coll)
   {
     // Replaces the ship's Cabin relationship with coll, using the same context, security and
     // bookkeeping steps as the getter.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasSetJonasCMRCabin_Ship(coll);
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

   public void jonasAddJonasCMRCabin_Ship(JOnASCabinEJBCoherenceHelper arg)
   {
     // Adds one Cabin helper to the ship's Cabin relationship via the bean.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasAddJonasCMRCabin_Ship(arg);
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

   public void jonasRemoveJonasCMRCabin_Ship(JOnASCabinEJBCoherenceHelper arg)
   {
     // Removes one Cabin helper from the relationship. The argument is not recorded on the
     // invocation.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasRemoveJonasCMRCabin_Ship(arg);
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

   public Collection jonasGetJonasCMRCruise_Ship()
   {
     // Cruise counterpart of the Cabin getter, returning the bean's collection unchanged.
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
       return ((JOnASShipEJB2105524173Bean)bm).jonasGetJonasCMRCruise_Ship();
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

   public void jonasSetJonasCMRCruise_Ship(Collection coll)
   {
     // Replaces the ship's Cruise relationship with coll through the bean.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasSetJonasCMRCruise_Ship(coll);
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

   public void jonasAddJonasCMRCruise_Ship(JOnASCruiseEJBCoherenceHelper arg)
   {
     // Adds one Cruise helper to the ship's Cruise relationship.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasAddJonasCMRCruise_Ship(arg);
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

   public void jonasRemoveJonasCMRCruise_Ship(JOnASCruiseEJBCoherenceHelper arg)
   {
     // Removes one Cruise helper from the relationship. Exceptions are handled the same way as in
     // the other relationship methods.
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASShipEJB2105524173Bean bm = (JOnASShipEJB2105524173Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasRemoveJonasCMRCruise_Ship(arg);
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
