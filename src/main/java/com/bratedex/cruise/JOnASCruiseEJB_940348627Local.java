/*
 * Local object for a Cruise entity. Each business method (name and ship accessors) and each
 * relationship-coherence method (reservations and ship) wraps a single call on the bean instance
 * for the current transaction. All of them follow one pattern: preInvoke opens a request context
 * and bs.getICtx supplies the instance context for rc.currTx. Then security is checked, bmcalled
 * is set and the bean method runs. Failures are recorded in sysExc and leave as EJBException, and
 * postInvoke runs in finally. getPName returns the stored identity as is, while getPrimaryKey
 * converts it to the bean's key through the local home acting as Coder.
 */
package com.bratedex.cruise;

import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;
import com.bratedex.ship.JOnASShipEJBCoherenceHelper;
import com.bratedex.ship.ShipLocal;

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

public class JOnASCruiseEJB_940348627Local extends JEntityLocal implements PObject, CruiseLocal, JOnASCruiseEJBCoherenceHelper {
  public JOnASCruiseEJB_940348627Local (JEntityFactory jf) {
    super(jf);
  }
  public String getName()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCruiseEJB_940348627Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    // preInvoke runs outside the try, so a failure there skips postInvoke.
    RequestCtx rc = preInvoke(2);
    try {
      // The instance is fetched before checkSecurity because the invocation record must carry the
      // bean for the check.
      bm = (JOnASCruiseEJB_940348627Bean) bs.getICtx(rc.currTx, true).getInstance();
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
      // The Error is appended to the message text, not chained as a cause.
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
    JOnASCruiseEJB_940348627Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The new name is recorded as the invocation's argument before security is checked.
    ejbInv.arguments = new Object[] {aName};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCruiseEJB_940348627Bean) bs.getICtx(rc.currTx, true).getInstance();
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

  public ShipLocal getShip() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCruiseEJB_940348627Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCruiseEJB_940348627Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      // Returns the bean's relationship getter result without conversion.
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

  public void setShip(ShipLocal aShip) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASCruiseEJB_940348627Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[] {aShip};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASCruiseEJB_940348627Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      // The bean performs the relationship update; this wrapper adds only request-context
      // handling, security and exception mapping.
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

  public void remove()
    throws RemoveException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JEntityContext ic = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      // Unlike the other methods, security is checked before any instance is fetched, so
      // ejbInv.bean is still null for the check.
      checkSecurity(ejbInv);
      // Only the context is needed; it is marked removed, and the bean instance is not asked for.
      ic = bs.getICtx(rc.currTx, false);
      rc.bmcalled = true;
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
    try{
      // Any failure, whether the home is not a Coder, the stored key is not a PName or encode
      // throws, is logged at ERROR and rethrown as EJBException with the cause.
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
    // The raw stored value is returned; if it is not a PName, the cast throws ClassCastException.
    return (PName) super.getPrimaryKey();
  }

  // Coherence API

   public Collection jonasGetReservations()
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     Object bm = null;
     // The coherence methods set neither a permission signature nor arguments on the invocation
     // record; only the bean is filled in before checkSecurity.
     RequestCtx rc = preInvoke(3);
     try {
       // Passes false to getICtx, as all the coherence methods and remove do, while the business
       // accessors pass true.
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       bm =  ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       return ((JOnASCruiseEJB_940348627Bean)bm).jonasGetReservations();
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

   public void jonasSetReservations(Collection coll)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCruiseEJB_940348627Bean bm = (JOnASCruiseEJB_940348627Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // The collection is handed to the bean as received, with no checks on null or contents
       // here.
       bm.jonasSetReservations(coll);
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

   public void jonasAddReservations(JOnASReservationEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCruiseEJB_940348627Bean bm = (JOnASCruiseEJB_940348627Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // Adds a single reservation helper through the bean; errors map exactly as in the business
       // methods.
       bm.jonasAddReservations(arg);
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

   public void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCruiseEJB_940348627Bean bm = (JOnASCruiseEJB_940348627Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // Mirrors jonasAddReservations, calling the bean's removal method with the same argument
       // and error mapping.
       bm.jonasRemoveReservations(arg);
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
       // Unlike getShip, the result is typed as the ship's coherence helper instead of ShipLocal.
       return ((JOnASCruiseEJB_940348627Bean)bm).jonasGetShip();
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

   public void jonasSetShip(JOnASShipEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASCruiseEJB_940348627Bean bm = (JOnASCruiseEJB_940348627Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       // Sets the ship through its coherence helper, paired with jonasGetShip; exceptions follow
       // the same mapping as the other coherence methods.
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
