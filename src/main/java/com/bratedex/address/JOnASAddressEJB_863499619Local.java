/*
 * Forwards each local-interface call for the address entity to the bean instance bound to the
 * caller's transaction, wrapping it in container bookkeeping. Each business method follows one
 * order: build an EJBInvocation describing the call, open a RequestCtx with preInvoke, fetch the
 * instance context for rctx.currTx, run checkSecurity, set bmcalled, delegate, and close with
 * postInvoke in a finally block. Any failure is stored in rctx.sysExc before an EJBException
 * leaves the method, so the closing step receives it. remove only marks the context removed
 * instead of calling the bean, and the primary key is handed out encoded through the home's Coder.
 */
package com.bratedex.address;

import com.bratedex.customer.JOnASCustomerEJBCoherenceHelper;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Implements AddressLocal, PObject and JOnASAddressEJBCoherenceHelper on top of JEntityLocal,
 * whose preInvoke, postInvoke and bs every delegating method relies on.
 */
public class JOnASAddressEJB_863499619Local extends JEntityLocal implements PObject ,AddressLocal, JOnASAddressEJBCoherenceHelper{

  /**
   * The factory goes straight to JEntityLocal; this class declares no fields, so all per-call
   * state lives in locals and the RequestCtx.
   */
  public JOnASAddressEJB_863499619Local(JEntityFactory fact) {
    super(fact);
  }

  /**
   * The return value is computed inside try, so postInvoke in finally still runs after the value
   * is produced and before the caller receives it.
   */
  public java.lang.String getState()  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // isc carries what checkSecurity inspects: an empty permission signature, the argument array
    // (empty for a getter) and, once fetched, the bean.
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[0];
    // get contexts
    RequestCtx rctx = null;
    // preInvoke sits outside try: if it throws, there is no rctx and postInvoke is not reached.
    rctx = super.preInvoke(2);

    try {
      // get instance
      JEntityContext ictx = null;
      // The instance context is resolved on every call from the transaction held in rctx; this
      // object never caches it.
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      // The bean is attached before checkSecurity so the check receives the target instance
      // together with the arguments.
      isc.bean = bi;
      // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      return bi.getState();

    } catch (EJBException e){
      // An EJBException is recorded on rctx and rethrown unchanged; the other throwables below are
      // wrapped.
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      // Runtime failures become an EJBException that keeps the original as its cause.
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      // The Error is recorded on rctx as thrown, while the new EJBException carries only its text
      // in the message.
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      // RemoteException is checked, so it is rethrown as the unchecked EJBException, keeping the
      // method free of a throws clause.
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Same sequence as getState, with the new value placed in isc.arguments so checkSecurity
   * receives it; nothing is returned.
   */
  public void setStreet(java.lang.String street)  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    // arguments is sized to the parameter count, 1 here and 0 for the getters, and index 0 holds
    // the only value.
    isc.arguments = new Object[1];
    isc.arguments[0] = street;
    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      // Delegation comes after bmcalled is set, so if the setter throws, the flag is already true
      // in the rctx passed to postInvoke.
      bi.setStreet(street);

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Mirrors setStreet for the city value, with the same exception mapping and finally block.
   */
  public void setCity(java.lang.String city)  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[1];
    isc.arguments[0] = city;
    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      bi.setCity(city);

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Mirrors setStreet for the state value; arguments[0] holds the state string checkSecurity
   * receives.
   */
  public void setState(java.lang.String state)  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[1];
    isc.arguments[0] = state;

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      bi.setState(state);

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Mirrors setStreet for the zip value, with the same exception mapping and postInvoke in
   * finally.
   */
  public void setZip(java.lang.String zip)  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[1];
    isc.arguments[0] = zip;

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try{

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      bi.setZip(zip);

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Same read path as getState, returning the bean's street value.
   */
  public java.lang.String getStreet()  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[0];

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      return bi.getStreet();

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Same read path as getState, returning the bean's city value.
   */
  public java.lang.String getCity()  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[0];

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      return bi.getCity();


    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Same read path as getState, returning the bean's zip value.
   */
  public java.lang.String getZip()  {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    JOnASAddressEJB_863499619Bean bi;
    isc.arguments = new Object[0];

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {

      // get instance
      JEntityContext ictx = null;
      ictx = super.bs.getICtx(rctx.currTx, true);
      bi = (JOnASAddressEJB_863499619Bean)ictx.getInstance();

      isc.bean = bi;
       // check security
      checkSecurity(isc);

      // invoke business method
      rctx.bmcalled = true;
      return bi.getZip();

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * Removal calls no bean method: after the security check it fetches the context and only flags
   * it with setRemoved.
   */
  public void remove() throws RemoveException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation isc = new EJBInvocation();
    isc.methodPermissionSignature = "";
    // No bean is set on isc here, because checkSecurity runs before any instance context is
    // fetched.
    isc.arguments = new Object[0];

    // get contexts
    RequestCtx rctx = null;
    rctx = super.preInvoke(2);

    try {
      // check security
      checkSecurity(isc);
      // Passes false, as the relationship accessors do, where the getters and setters pass true.
      JEntityContext ictx = super.bs.getICtx(rctx.currTx, false);

      // bmcalled is still set before setRemoved, leaving rctx in the same state the business
      // methods leave it in.
      rctx.bmcalled = true;
      ictx.setRemoved();

    } catch (EJBException e){
      rctx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      rctx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
    } catch (Error err) {
      rctx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean" + err);
    } catch (RemoteException e) {
      rctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
        // everything is done
      super.postInvoke(rctx);
    }

  }

  /**
   * The inherited key is a PName; it is passed to the home, cast to Coder, whose encode yields the
   * key callers see. Any failure, including a ClassCastException if the home is not a Coder, is
   * logged at ERROR and rethrown as EJBException.
   */
  public Object getPrimaryKey(){
    try {
      return ((org.objectweb.jonas_ejb.container.jorm.Coder)getEJBLocalHome()).encode((org.objectweb.jorm.naming.api.PName)super.getPrimaryKey());
    } catch (Exception e) {
      TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to translate the PName in Primary key", e);
      throw new EJBException("Impossible to translate the PName in Primary key", e);
    }
  }

  /**
   * Returns the same inherited key without encoding; it skips preInvoke, so no RequestCtx or
   * security check is involved.
   */
  public PName getPName(){
    return (PName)super.getPrimaryKey();
  }


  /**
   * Reads the relationship helper from the bean under preInvoke(3) rather than 2; isc gets only
   * the bean, with no arguments array or permission signature assigned.
   */
  public JOnASCustomerEJBCoherenceHelper jonasGetJonasCMRCustomer_Address() {
      TraceEjb.interp.log(BasicLevel.DEBUG, "");
     EJBInvocation isc = null;
     JEntityContext ictx = null;
     JOnASAddressEJB_863499619Bean bi;
        // o is declared outside try so its value survives the finally block and is returned last;
        // if delegation throws, the method exits before that return.
        JOnASCustomerEJBCoherenceHelper o = null ;

      RequestCtx rctx;
      rctx = super.preInvoke(3);


      try{
          // The context is fetched before isc is created, the reverse of the business methods, and
          // both precede the security check.
          ictx = super.bs.getICtx(rctx.currTx, false);
          isc = new EJBInvocation();
          bi = (JOnASAddressEJB_863499619Bean) ictx.getInstance();
          isc.bean = bi;
             // check security
          checkSecurity(isc);

          // invoke business method
          rctx.bmcalled = true;
          o = bi.jonasGetJonasCMRCustomer_Address();
      } catch (EJBException e){
        rctx.sysExc = e;
        throw e;
      } catch (RuntimeException re) {
        rctx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (Error err) {
        rctx.sysExc = err;
        throw new EJBException("Error thrown by an enterprise Bean" + err);
      } catch (RemoteException e) {
        rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:", e);
      } finally {
          super.postInvoke(rctx);
      }
      return o ;
    }


    /**
     * Passes lc to the bean instance for the current transaction as given, null included, under
     * the same preInvoke(3) wrapping as the getter.
     */
    public void jonasSetJonasCMRCustomer_Address(JOnASCustomerEJBCoherenceHelper lc) {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");
     EJBInvocation isc = null;
     JEntityContext ictx = null;
     JOnASAddressEJB_863499619Bean bi;


      RequestCtx rctx;
      rctx = super.preInvoke(3);


      try{
          ictx = super.bs.getICtx(rctx.currTx, false);
          isc = new EJBInvocation();
          bi = (JOnASAddressEJB_863499619Bean) ictx.getInstance();
          isc.bean = bi;
             // check security
          checkSecurity(isc);

          // invoke business method
          rctx.bmcalled = true;
          bi.jonasSetJonasCMRCustomer_Address( lc);
      } catch (EJBException e){
        rctx.sysExc = e;
        throw e;
      } catch (RuntimeException re) {
        rctx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (Error err) {
        rctx.sysExc = err;
        throw new EJBException("Error thrown by an enterprise Bean" + err);
      } catch (RemoteException e) {
        rctx.sysExc = e;
        throw new EJBException("Remote Exception raised:", e);
      } finally {
          // postInvoke closes rctx whether or not the bean accepted lc.
          super.postInvoke(rctx);
      }
    }




}
