/*
 * Local object of the Phone entity. Every call for the number, the type, removal or the Customer
 * relationship follows one pattern: preInvoke, fetch the instance context for the current
 * transaction, checkSecurity on an EJBInvocation, set bmcalled, delegate to the bean, and call
 * postInvoke in finally. Exceptions are stored in the request's sysExc and surface as
 * EJBException. It also turns its stored PName into a primary key through the home's Coder, and it
 * exposes the relationship accessors that the customer-side listener calls on phones.
 */
package com.bratedex.phone;

import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.rmi.RemoteException;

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

public class JOnASPhoneEJB_277714135Local extends JEntityLocal implements PObject, PhoneLocal, JOnASPhoneEJBCoherenceHelper {
  public JOnASPhoneEJB_277714135Local (JEntityFactory jf) {
    super(jf);
  }
  public String getNumber()
    throws EJBException {
    // The getters and setters pass true to getICtx, while remove and the relationship methods pass
    // false.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASPhoneEJB_277714135Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASPhoneEJB_277714135Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      // Security is checked only after ejbInv.bean is set, and before any bean method runs.
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      // An EJBException from the bean is stored and rethrown as is; a RuntimeException, an Error
      // or a RemoteException is stored and wrapped in a new EJBException.
      return bm.getNumber();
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

  public void setNumber(String aNumber)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASPhoneEJB_277714135Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The argument array mirrors the call, so a security check on setNumber("555") sees one
    // element, "555".
    ejbInv.arguments = new Object[] {aNumber};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASPhoneEJB_277714135Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setNumber(aNumber);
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

  public byte getType()
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASPhoneEJB_277714135Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASPhoneEJB_277714135Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      return bm.getType();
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

  public void setType(byte aType)
    throws EJBException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JOnASPhoneEJB_277714135Bean bm = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    // The primitive byte is boxed for the argument array, e.g. setType((byte) 2) records a Byte of
    // 2.
    ejbInv.arguments = new Object[] {new Byte(aType)};
    RequestCtx rc = preInvoke(2);
    try {
      bm = (JOnASPhoneEJB_277714135Bean) bs.getICtx(rc.currTx, true).getInstance();
      ejbInv.bean = bm;
      checkSecurity(ejbInv);
      rc.bmcalled = true;
      bm.setType(aType);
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
    // Unlike the accessors, remove checks security before any context is fetched, on an invocation
    // whose bean is never set.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    JEntityContext ic = null;
    EJBInvocation ejbInv = new EJBInvocation();
    ejbInv.methodPermissionSignature = "";
    ejbInv.arguments = new Object[0];
    RequestCtx rc = preInvoke(2);
    try {
      checkSecurity(ejbInv);
      // setRemoved is called on the context fetched here, and no bean method is invoked.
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
      // Every failure, including a ClassCastException when the home is not a Coder, is logged at
      // ERROR level and rethrown as one EJBException.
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
   * Returns the stored PName without conversion, unlike getPrimaryKey.
   */
  public PName getPName() {
    return (PName) super.getPrimaryKey();
  }

  // Coherence API

   public JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Phones()
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     Object bm = null;
     // The relationship methods call preInvoke with 3 instead of 2, and they leave the
     // invocation's signature and arguments unset.
     RequestCtx rc = preInvoke(3);
     try {
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       bm =  ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       return ((JOnASPhoneEJB_277714135Bean)bm).jonasGetJonasCMRCustomer_Phones();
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

   public void jonasSetJonasCMRCustomer_Phones(JOnASCustomerEJBCoherenceHelper arg)
   {
     TraceEjb.interp.log(BasicLevel.DEBUG, "");
     JEntityContext ic = null;
     RequestCtx rc = preInvoke(3);
     try {
       // A null arg reaches the bean unchanged; the customer-side listener's gcRemove uses this to
       // clear the phone's customer.
       ic = bs.getICtx(rc.currTx, false); 
       EJBInvocation ejbInv = new EJBInvocation();
       JOnASPhoneEJB_277714135Bean bm = (JOnASPhoneEJB_277714135Bean) ic.getInstance();
       ejbInv.bean = bm;
       checkSecurity(ejbInv);
       rc.bmcalled = true;  
       bm.jonasSetJonasCMRCustomer_Phones(arg);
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
