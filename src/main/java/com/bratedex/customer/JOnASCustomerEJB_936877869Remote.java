/*
 * Exposes a Customer entity bean to remote clients by forwarding each business call to the bean
 * instance that the container binds to the current transaction. Each remote method follows the
 * same path. It builds an EJBInvocation, opens a request context with preInvoke, fetches the
 * instance context from bs, checks security, calls the bean, turns runtime failures into
 * RemoteException, and always closes with postInvoke. The jonas* methods serve the coherence
 * helper contract: they follow the same path without the security check and report every failure
 * as EJBException. The primary key is read from the parent as a PName and encoded through the
 * home.
 */
package com.bratedex.customer;

import com.bratedex.address.JOnASAddressEJBCoherenceHelper;
import com.bratedex.phone.JOnASPhoneEJBCoherenceHelper;
import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.AccessLocalException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.objectweb.carol.rmi.exception.RmiUtility;
import org.objectweb.carol.util.configuration.CarolCurrentConfiguration;
import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityRemote;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jonas_ejb.svc.JHandleIIOP;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Implements three contracts at once. CustomerRemote carries the client business methods, PObject
 * carries getPName, and the coherence helper interface carries the jonas* relation accessors used
 * for reservations, phone numbers, credit card and home address.
 */
public class JOnASCustomerEJB_936877869Remote extends JEntityRemote implements PObject, CustomerRemote, JOnASCustomerEJBCoherenceHelper
{
  /**
   *  Construct this Remote for the Factory JEntityFactory
   * @param jef Factory of this Remote
   * @exception RemoteException if the super creator throws it
   */
  public JOnASCustomerEJB_936877869Remote(JEntityFactory jef) throws RemoteException {
    // The base remote class receives the factory and provides preInvoke, postInvoke,
    // checkSecurity, getEJBHome and the bs field that every method here uses without declaring it.
    super(jef);
  }


  /**
   *  Obtain the Handle for this EJBObject
   * @return the Handle
   */
  public Handle getHandle() {
    // Reads the name of the RMI protocol active for this thread of configuration, which decides
    // the handle type below.
    String current = CarolCurrentConfiguration.getCurrent().getCurrentRMIName();
    TraceEjb.interp.log(BasicLevel.DEBUG,"Current protocol=" + current);
    // The comparison is exact and case-sensitive: only the name "iiop" yields a JHandleIIOP; any
    // other protocol name yields the bean-specific handle class. Both wrap this remote object.
    return ( (current.equals("iiop")) ?
            (Handle) (new JHandleIIOP(this)) :
            (Handle) (new JOnASCustomerEJB_936877869Handle(this)) );
  };


  /**
   * Execute getAddress on the instance bean
   * @see CustomerRemote
   */
  public AddressDO getAddress() throws RemoteException
  {
    // The log message is empty, so the DEBUG trace records only that a call entered.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      // The invocation object gathers the bean and the call arguments so that checkSecurity can
      // judge this call; its signature field is filled before the check runs.
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[0];
      // Opens the request context that carries the current transaction, the bmcalled flag and any
      // system exception. It sits outside the inner try, so if preInvoke itself throws, postInvoke
      // is never called and the exception goes straight to the outer catch.
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        // Gets the instance context bound to the transaction that preInvoke recorded; the remote
        // methods pass true here, while the jonas* helpers pass false.
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        // A failed cast would surface as a RuntimeException and be reported through the
        // RuntimeException branch as a RemoteException.
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        // Security is checked only after the bean is set on the invocation, and before any bean
        // code runs, so a refused call never reaches getAddress on the bean.
        checkSecurity(ejbInv);
        // The flag is set only after the security check passes, just before the bean call, so
        // postInvoke sees it raised only on calls that got this far.
        ejbRCtx.bmcalled = true;
        return _bean.getAddress() ;
      } catch (AccessLocalException e) {
        // AccessLocalException is an EJBException and so a RuntimeException, so this clause must
        // come before the RuntimeException clause. Unlike the other branches it does not set
        // sysExc. Its AccessException is a RemoteException, so it also passes through the outer
        // catch.
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        // Records the failure in the request context before wrapping it, so that postInvoke in the
        // finally block can act on a system exception raised by the bean.
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        // A RemoteException from the bean or the container is recorded and rethrown unchanged
        // rather than wrapped again.
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        // Runs on every path after preInvoke succeeded: after a normal return, the return value is
        // already computed when this runs. A RemoteException thrown here replaces any return or
        // exception in flight and reaches the outer catch.
        postInvoke(ejbRCtx);
      }
    } catch(RemoteException re) {
      // Gives the RMI utility the chance to rethrow the exception in its own form; if that call
      // returns normally, the original exception is rethrown as is.
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute getName on the instance bean
   * @see CustomerRemote
   */
  public Name getName() throws RemoteException
  {
    // Same wrapper as getAddress; only the bean method called and its return type differ.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[0];
      // Uses the same request kind, 2, as every other CustomerRemote method in this class.
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        // The Name is returned exactly as the bean produced it, with no copy made in this method.
        return _bean.getName() ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      }
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute setName on the instance bean
   * @see CustomerRemote
   */
  public void setName(Name _name) throws RemoteException
  {
    // Setter wrapper with the same security, transaction and exception handling as the getters.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      // The argument array carries the new name so that checkSecurity sees the same argument the
      // bean will receive.
      ejbInv.arguments = new Object[] { _name };
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        // A void call, so after the bean returns, only the finally block runs before the method
        // ends.
        _bean.setName(_name) ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      };
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute setAddress on the instance bean
   * @see CustomerRemote
   */
  public void setAddress(java.lang.String _street,java.lang.String _city,java.lang.String _state,java.lang.String _zip) throws RemoteException,CreateException,NamingException
  {
    // Overload that takes the address as four separate strings.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      // The array order street, city, state, zip matches the parameter order passed to the bean
      // below.
      ejbInv.arguments = new Object[] { _street,_city,_state,_zip };
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        // CreateException and NamingException from the bean match none of the catch clauses, so
        // they pass to the caller unwrapped, without sysExc being set, but postInvoke still runs
        // in the finally block.
        _bean.setAddress(_street,_city,_state,_zip) ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      };
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute setAddress on the instance bean
   * @see CustomerRemote
   */
  public void setAddress(AddressDO _addressDO) throws RemoteException,CreateException,NamingException
  {
    // Overload that takes the whole address as one AddressDO value.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[] { _addressDO };
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        // As in the four-string overload, CreateException and NamingException propagate unchanged
        // after postInvoke has run.
        _bean.setAddress(_addressDO) ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      };
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute getHasGoodCredit on the instance bean
   * @see CustomerRemote
   */
  public boolean getHasGoodCredit() throws RemoteException
  {
    // Getter for the credit flag, wrapped like the other remote getters.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[0];
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        // The primitive result goes back directly; a failure before this point means no value is
        // returned at all.
        return _bean.getHasGoodCredit() ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      }
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute setHasGoodCredit on the instance bean
   * @see CustomerRemote
   */
  public void setHasGoodCredit(boolean _credit) throws RemoteException
  {
    // Setter for the credit flag, wrapped like the other remote setters.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      // The primitive flag is boxed because the invocation arguments are an Object array; true
      // becomes Boolean.TRUE.
      ejbInv.arguments = new Object[] { Boolean.valueOf(_credit) };
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        ejbRCtx.bmcalled = true;
        _bean.setHasGoodCredit(_credit) ;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      };
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Execute remove on the instance bean
   * @see CustomerRemote
   */
  public void remove() throws RemoteException,RemoveException
  {
    // Removal does not call a bean method from this class; it marks the instance context as
    // removed.
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[0];
      RequestCtx ejbRCtx = preInvoke(2);
      try {
        // The order differs from the business methods: security is checked first, and the
        // invocation never has its bean set, before the context is fetched.
        checkSecurity(ejbInv);
        JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, true);
        ejbRCtx.bmcalled = true;
        // Marks the context bound to the current transaction as removed, with bmcalled already
        // raised so postInvoke treats the call as reaching the instance.
        ctx.setRemoved();;
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (RuntimeException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("Error thrown by an enterprise Bean", e);
      } catch (RemoteException re) {
        ejbRCtx.sysExc = re;
        throw re;
      } finally {
        postInvoke(ejbRCtx);
      };
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Call getPrimaryKey on the parent of this stub, then encode it
   */
  public Object getPrimaryKey() {
    try {
      // The parent stores the identity as a persistence name, which is not the client-facing key.
      PName pn = (PName) super.getPrimaryKey();
      // The home is cast to Coder to turn the PName into the bean's primary key object. Any
      // failure here, including a failed cast or a RemoteException from getEJBHome, falls into the
      // catch below.
      return (((Coder) getEJBHome()).encode(pn));
    } catch (Exception e) {
      TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to translate the PName in Primary key", e);
      // Every failure is logged at ERROR and then rethrown as the unchecked EJBException, since
      // this method declares no checked exceptions.
      throw new EJBException("Impossible to translate the PName in Primary key", e);
    }
  }


  /**
   * Call getPrimaryKey on the parent of this stub
   */
  public PName getPName() {
    // Returns the raw persistence name without encoding, for callers that work with PObject
    // identities rather than primary keys.
    return (PName) super.getPrimaryKey();
  }


  /**
   * Execute jonasGetReservations on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public Collection jonasGetReservations()
  {
    // Relation accessors declare no checked exceptions, so every RemoteException below is wrapped
    // in EJBException.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // Starts as null so that the variable is definitely assigned; the method throws before the
    // second try whenever preInvoke fails, so postInvoke never receives null.
    RequestCtx ejbRCtx = null;
    try {
      // Request kind 3 is used by every jonas* method, against 2 for the client-facing methods.
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      // No EJBInvocation is built and checkSecurity is not called on this path, unlike the
      // CustomerRemote methods.
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      return (_bean.jonasGetReservations());
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      // The Error is appended to the message text here, not passed as a cause as in the
      // RuntimeException branch.
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        // A RemoteException from postInvoke is wrapped and replaces any exception already in
        // flight from the try block.
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    }
  };


  /**
   * Execute jonasSetReservations on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasSetReservations(Collection _reservations)
  {
    // Replaces the customer's reservation collection through the bean, with the same wrapping as
    // jonasGetReservations.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // The collection is passed through as given; whether it is copied depends on the bean.
      _bean.jonasSetReservations(_reservations);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasAddReservations on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasAddReservations(JOnASReservationEJBCoherenceHelper _reservation)
  {
    // Adds one reservation to the relation by handing its helper object to the bean.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // Runs inside the transaction recorded by preInvoke, so the change belongs to that
      // transaction.
      _bean.jonasAddReservations(_reservation);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasRemoveReservations on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper _reservation)
  {
    // Removes one reservation from the relation; the handling mirrors jonasAddReservations.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // Any RuntimeException from the bean other than EJBException is recorded and wrapped as
      // EJBException.
      _bean.jonasRemoveReservations(_reservation);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasGetPhoneNumbers on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public Collection jonasGetPhoneNumbers()
  {
    // Returns the phone number relation collection with the same helper wrapping.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // The collection is returned after postInvoke has run in the finally block, since the return
      // value is computed first.
      return (_bean.jonasGetPhoneNumbers());
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    }
  };


  /**
   * Execute jonasSetPhoneNumbers on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasSetPhoneNumbers(Collection _phoneNumbers)
  {
    // Replaces the phone number collection held by the bean.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // A failure here is recorded in sysExc before postInvoke runs, so postInvoke sees it.
      _bean.jonasSetPhoneNumbers(_phoneNumbers);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasAddPhoneNumbers on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasAddPhoneNumbers(JOnASPhoneEJBCoherenceHelper _phone)
  {
    // Adds a single phone helper to the relation.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // Like the other helpers, this call is made without any security check in this class.
      _bean.jonasAddPhoneNumbers(_phone);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasRemovePhoneNumbers on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasRemovePhoneNumbers(JOnASPhoneEJBCoherenceHelper _phone)
  {
    // Removes a single phone helper from the relation.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // Errors from the bean are recorded and rethrown as EJBException, like RuntimeExceptions.
      _bean.jonasRemovePhoneNumbers(_phone);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasGetCreditCard on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public JOnASCreditCardEJBCoherenceHelper jonasGetCreditCard()
  {
    // Returns the credit card helper that the bean holds for this customer.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // The helper comes straight from the bean; a null from the bean would be returned unchanged.
      return (_bean.jonasGetCreditCard());
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    }
  };


  /**
   * Execute jonasSetCreditCard on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasSetCreditCard(JOnASCreditCardEJBCoherenceHelper _card)
  {
    // Sets the credit card side of the relation to the given helper.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // The helper is forwarded unchanged to the bean in the current transaction.
      _bean.jonasSetCreditCard(_card);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };


  /**
   * Execute jonasGetHomeAddress on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public JOnASAddressEJBCoherenceHelper jonasGetHomeAddress()
  {
    // Returns the home address helper that the bean holds.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // Same return path as jonasGetCreditCard, with postInvoke running before the caller receives
      // the value.
      return (_bean.jonasGetHomeAddress());
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    }
  };


  /**
   * Execute jonasSetHomeAddress on the instance bean
   * @see JOnASCustomerEJBCoherenceHelper
   */
  public void jonasSetHomeAddress(JOnASAddressEJBCoherenceHelper _homeAddress)
  {
    // Sets the home address side of the relation to the given helper.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    RequestCtx ejbRCtx = null;
    try {
      ejbRCtx = preInvoke(3);
    } catch (RemoteException e) {
      throw new EJBException("Remote Exception raised:", e);
    }
    try {
      JEntityContext ctx = bs.getICtx(ejbRCtx.currTx, false);
      JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
      ejbRCtx.bmcalled = true;
      // After this call, the finally block still runs postInvoke even if the bean throws.
      _bean.jonasSetHomeAddress(_homeAddress);;
    } catch (EJBException jre) {
      ejbRCtx.sysExc = jre;
      throw jre;
    } catch (RuntimeException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean" + e);
    } catch (RemoteException e) {
      ejbRCtx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      try {
        postInvoke(ejbRCtx);
      } catch (RemoteException e) {
        throw new EJBException("Remote Exception raised:", e);
      };
    };
  };

}
