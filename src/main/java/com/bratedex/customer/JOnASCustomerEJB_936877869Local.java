/*
 * Provides the local view of a customer entity: each business and relation method wraps one call
 * on the bean instance in the container's request protocol. Business methods run in a fixed order:
 * build an EJBInvocation holding the boxed arguments, call preInvoke, fetch the instance context
 * for the current transaction, cast its instance to the bean class, run checkSecurity, set
 * bmcalled, delegate, and call postInvoke in a finally block on every path. The jonas-prefixed
 * relation methods use the same frame with preInvoke(3), getICtx(..., false) and an invocation
 * that carries only the bean; they pass collections or coherence helpers for the reservation,
 * phone, credit card and home address links. remove marks the context as removed instead of
 * calling into the bean, and the two key accessors skip the request protocol entirely. No fields
 * are declared here; bs and the preInvoke, checkSecurity and postInvoke helpers come from
 * JEntityLocal.
 */
package com.bratedex.customer;

import com.bratedex.address.AddressLocal;
import com.bratedex.address.JOnASAddressEJBCoherenceHelper;
import com.bratedex.phone.JOnASPhoneEJBCoherenceHelper;
import com.bratedex.reservation.JOnASReservationEJBCoherenceHelper;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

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
 * The class represents a local client view of an enterprise Bean. 
 * It provides the implementation of all the business methods available in the local interface.
 */
public class JOnASCustomerEJB_936877869Local extends JEntityLocal
   implements PObject, CustomerLocal, JOnASCustomerEJBCoherenceHelper {

  /**
   * Constructor used by the container.
   * @param ef the factory that created this local object.
   */
  public JOnASCustomerEJB_936877869Local(JEntityFactory ef) {
    // Hands the factory to JEntityLocal, which holds everything the methods below use, including
    // bs; this class adds no state of its own.
    super(ef);
  }

  /**
   * Gets the customer's name.
   * @return the customer's name.
   */
  public Name getName() {
    // The trace call logs an empty DEBUG message, so it marks entry only and writes nothing unless
    // the interp logger has debug enabled.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    // The getter takes no parameters, so the invocation carries a zero-length array rather than
    // null, and anything that reads inv.arguments sees length 0.
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      // The cast assumes the context holds this bean class; any other instance raises
      // ClassCastException, which the RuntimeException handler below records and wraps.
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      // inv.bean is filled in before the check so the check sees the target instance; if
      // checkSecurity throws, the bean method never runs and bmcalled keeps the value preInvoke
      // left in reqCtx.
      checkSecurity(inv);
      // Set only after the security check passes and immediately before delegation, so postInvoke
      // receives a context showing the bean method was entered.
      reqCtx.bmcalled = true;
      return bean.getName();
    } catch (EJBException e) {
      // Storing the exception in reqCtx.sysExc before rethrowing is how postInvoke in the finally
      // block learns that the call ended in a system exception; an EJBException is rethrown
      // unchanged.
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      // Unchecked exceptions from the bean reach local callers as an EJBException with the
      // original kept as its cause.
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      // Errors are also converted to EJBException; the new exception carries the Error's toString
      // text appended to its message.
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      // This handler compiles only because some call in the try block declares RemoteException;
      // getName declares none, so the exception is converted to an EJBException for the local
      // caller.
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      // Runs on the normal return and on each rethrow, handing postInvoke the reqCtx with whatever
      // sysExc and bmcalled were set above.
      postInvoke(reqCtx);
    }
  }

  /**
   * Uses the same invocation frame as getName; the one parameter travels both in the invocation's
   * argument array and, as the same reference, straight to bean.setName.
   */
  public void setName(Name Value) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    args[0] = Value;
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // The handlers below convert failures exactly as in the getter; since this method declares
      // no checked exceptions, every failure reaches the caller as an EJBException.
      bean.setName(Value);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Gets the state of the good credit.
   * @return boolean the state of the good credit.
   */
  public boolean getHasGoodCredit() {
    // Uses the same frame as getName; the primitive result comes back from the bean unboxed, so no
    // null can be returned.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      // The check runs with a zero-length argument array, because the getter has no parameters.
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      return bean.getHasGoodCredit();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Sets the value of the good credit attribute.
   * @param param the value of the good credit, true if the customer has good credit, false otherwise.
   */
  public void setHasGoodCredit(boolean param) {
    // A primitive parameter cannot go into the Object array directly, so the setter boxes it
    // first.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    // Boxes the flag for the argument array: for param true, args[0] holds Boolean.TRUE, while the
    // bean below still receives the primitive true.
    args[0] = Boolean.valueOf(param);
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // The bean gets the primitive value, not the boxed copy held in args.
      bean.setHasGoodCredit(param);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Adds a phone number of the given type to the customer.
   */
  public void addPhoneNumber(String phoneNumber, byte phoneType) throws NamingException, CreateException {
    // Unlike the other business methods, this one declares NamingException and CreateException,
    // and no handler below catches either type.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[2];
    args[0] = phoneNumber;
    // Boxes the type code for the argument array: a call with phoneType 3 stores a Byte of 3 in
    // args[1], while the bean receives the raw byte 3.
    args[1] = new Byte(phoneType);
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // If the bean throws NamingException or CreateException, it passes up to the caller
      // unwrapped, and postInvoke still runs with sysExc unset, because only EJBException,
      // RuntimeException, Error and RemoteException are recorded.
      bean.addPhoneNumber(phoneNumber, phoneType);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * Identifies the entry by type alone: the boxed byte is the single invocation argument and the
   * only value the bean receives. With no checked exceptions declared, every failure reaches the
   * caller as an EJBException.
   */
  public void removePhoneNumber(byte phoneType) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    args[0] = new Byte(phoneType);
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // Security has already passed and bmcalled is set, so an exception from this call is
      // recorded as a system exception for postInvoke.
      bean.removePhoneNumber(phoneType);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * Uses the same argument layout as addPhoneNumber, number in args[0] and boxed type in args[1],
   * but declares no checked exceptions, so every failure reaches the caller as an EJBException.
   */
  public void updatePhoneNumber(String phoneNumber, byte phoneType) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[2];
    args[0] = phoneNumber;
    // Boxed only for the invocation record; the bean call below receives the primitive byte.
    args[1] = new Byte(phoneType);
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // Argument order matches the signature: number first, then type.
      bean.updatePhoneNumber(phoneNumber, phoneType);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Returns the customer's phone list.
   */
  public Vector getPhoneList() {
    // Returns whatever Vector the bean's getPhoneList produces; nothing in this method builds or
    // copies the list.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // The return inside try still passes through the finally block, so postInvoke runs after the
      // bean has produced the Vector and before the caller receives it.
      return bean.getPhoneList();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * Returns the local reference of this customer's home address
   */
  public AddressLocal getHomeAddress() {
    // Returns the bean's AddressLocal reference unchanged; this method adds no lookup or
    // conversion of its own.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // A failure here after bmcalled is set still leaves postInvoke to run with sysExc recorded.
      return bean.getHomeAddress();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * The AddressLocal reference passes through unchecked, so how a null or foreign address is
   * handled rests entirely with the bean's setHomeAddress.
   */
  public void setHomeAddress(AddressLocal homeAddress) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    args[0] = homeAddress;
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // The same reference stored in args[0] is the one handed to the bean.
      bean.setHomeAddress(homeAddress);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * @return the creditCard
   */
  public CreditCardLocal getCreditCard() {
    // Same getter frame as getHomeAddress, returning the bean's CreditCardLocal as is; the
    // relation-level counterpart is jonasGetCreditCard, which returns a coherence helper instead.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // Any RemoteException raised on this path is converted, since the method declares none.
      return bean.getCreditCard();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * @param creditCard
   *            the creditCard to set
   */
  public void setCreditCard(CreditCardLocal creditCard) {
    // The CreditCardLocal argument goes to the bean unchanged; this method performs no null or
    // type check on it.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    args[0] = creditCard;
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // A failure after this point has bmcalled set, so postInvoke sees that the bean method was
      // entered.
      bean.setCreditCard(creditCard);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }

  }

  /**
   * @return the phoneNumbers
   */
  public Collection getPhoneNumbers() {
    // Business-level access to the phone collection, run with preInvoke(2) and getICtx(..., true);
    // jonasGetPhoneNumbers reaches the relation through the relation frame instead.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // The Collection is returned exactly as the bean gives it.
      return bean.getPhoneNumbers();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * @param phoneNumbers
   *            the phoneNumbers to set
   */
  public void setPhoneNumbers(Collection phoneNumbers) {
    // Business-level setter paired with getPhoneNumbers; the collection is recorded as the single
    // invocation argument and then handed to the bean as the same reference.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // Business method invocation description
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[1];
    args[0] = phoneNumbers;
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Method bean invocation    
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, true);
      JOnASCustomerEJB_936877869Bean bean =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = bean;
      checkSecurity(inv);
      reqCtx.bmcalled = true;
      // Failures follow the same recording and wrapping rules as in the other setters.
      bean.setPhoneNumbers(phoneNumbers);
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Marks the customer entity as removed.
   */
  public void remove() throws RemoveException {
    // remove does not fetch the bean instance; it marks the entity's context instead.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    EJBInvocation inv = new EJBInvocation();
    String method_sig = "";
    inv.methodPermissionSignature = method_sig;
    Object[] args = new Object[0];
    // Empty arguments, so the security check below sees neither parameters nor a bean.
    inv.arguments = args;

    // Pre-invoke
    RequestCtx reqCtx = preInvoke(2);

    try {
      // Security is checked before any context is fetched, and inv.bean is still null at this
      // point, unlike the business methods, where the bean is attached first.
      checkSecurity(inv);
      // Method bean invocation
      JEntityContext ctx = bs.getICtx(reqCtx.currTx, false);    
      // bmcalled is set before the removal mark, so postInvoke is told the operation was entered
      // even if setRemoved then throws.
      reqCtx.bmcalled = true;
      // Removal is a flag on the context; no bean method is called here, and whatever acts on the
      // flag lives outside this class.
      ctx.setRemoved();    
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Skips preInvoke and postInvoke entirely: it reads the inherited key, which must be a PName,
   * and asks the local home, cast to Coder, to encode it into the key object returned to the
   * caller.
   */
  public Object getPrimaryKey() {
    try {
      return (((Coder)getEJBLocalHome()).encode((PName)super.getPrimaryKey()));
    } catch (Exception e) {
      // Any failure, including a ClassCastException when the home is not a Coder or the key not a
      // PName, is logged at ERROR with its cause before being wrapped.
      TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to translate the PName in Primary key", e);
      throw new EJBException("Impossible to translate the PName in Primary key", e);
    }
  }

  /**
   * Returns the inherited key as a PName with no encoding, no logging and no wrapping; a key of
   * another type fails with ClassCastException.
   */
  public PName getPName() {
    return (PName)super.getPrimaryKey();
  }

  /**
   * Relation: Get a handle to customer's reservations.
   * @return the customer's reservations.
   */
  public java.util.Collection jonasGetReservations() {
    // Relation getter: reached with preInvoke(3) and no argument array, and returns the bean's
    // reservations collection unchanged.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    // Declared before the try and created inside it, so a failure in getICtx occurs before any
    // invocation record exists.
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      // Left without a permission signature or arguments, so checkSecurity sees only the bean
      // reference.
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      return beanRef.jonasGetReservations();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Set the local representation of this customer's reservations.
   * @param coll  the local representation of this customer's reservations
   */
  public void jonasSetReservations(java.util.Collection coll) {
    // Relation setter: the collection goes to the bean unchanged and is never placed in an
    // invocation argument array.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Replacing the reservations is entirely the bean's work; this method adds only the request
      // frame and exception conversion.
      beanRef.jonasSetReservations(coll);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Add a local view of a reservation to the customer's reservations.
   * @param helper  local view of a reservation to add to the customer's reservations.
   */
  public void jonasAddReservations(JOnASReservationEJBCoherenceHelper helper) {
    // Adds one reservation through its coherence helper; the helper is handed over as given, with
    // no null check here.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Exceptions from the bean are recorded in sysExc and converted like those of every other
      // relation method.
      beanRef.jonasAddReservations(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Remove a local view of a reservation from the customer's reservations.
   * @param helper a local view of a reservation to remove from the customer's reservations.
   */
  public void jonasRemoveReservations(JOnASReservationEJBCoherenceHelper helper) {
    // Mirror of jonasAddReservations: the same frame, delegating to the bean's removal with the
    // same helper type.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Whether removing an absent reservation is an error is decided by the bean, not here.
      beanRef.jonasRemoveReservations(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Relation: Get a handle to customer's phone numbers.
   * @return the local phones.
   */
  public java.util.Collection jonasGetPhoneNumbers() {
    // Relation-level read of the phone collection; unlike getPhoneNumbers, it runs under
    // preInvoke(3) with getICtx(..., false).
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Returned inside try, so postInvoke still runs before the caller receives the collection.
      return beanRef.jonasGetPhoneNumbers();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Set the local representation of this customer's phone numbers.
   * @param coll  the local representation of this customer's phone numbers
   */
  public void jonasSetPhoneNumbers(java.util.Collection coll) {
    // Relation setter for phones; the collection passes straight to the bean and appears in no
    // argument array.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // After this call returns, the finally block runs postInvoke with sysExc unset.
      beanRef.jonasSetPhoneNumbers(coll);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Add a local view of a phone to the customer's phones.
   * @param helper phone local view to add to the customer's phones.
   */
  public void jonasAddPhoneNumbers(JOnASPhoneEJBCoherenceHelper helper) {
    // Adds one phone via its coherence helper, passed through unchanged.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Exceptions raised by the bean here are recorded in reqCtx.sysExc before conversion, as in
      // every other relation method.
      beanRef.jonasAddPhoneNumbers(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }

  /**
   * Remove a local view of a phone from the customer's phones.
   * @param helper phone local view.
   */
  public void jonasRemovePhoneNumbers(JOnASPhoneEJBCoherenceHelper helper) {
    // Removes one phone via its coherence helper, following the same steps as
    // jonasAddPhoneNumbers.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // The outcome for a phone not currently linked depends only on the bean.
      beanRef.jonasRemovePhoneNumbers(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Relation: Get a handle to customer's creditCard.
   * @return the local creditCard.
   */
  public JOnASCreditCardEJBCoherenceHelper jonasGetCreditCard() {
    // Single-valued relation: returns one credit card helper rather than a collection, under the
    // same relation frame.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // The helper comes straight from the bean, and postInvoke runs before it reaches the caller.
      return beanRef.jonasGetCreditCard();

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Set the local representation of this customer's creditCard.
   * @param helper  the local representation of this customer's creditCard
   */
  public void jonasSetCreditCard(JOnASCreditCardEJBCoherenceHelper helper) {
    // Sets the single credit card link from a coherence helper, which is passed to the bean
    // unchecked.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Replacing the credit card link is left to the bean; this method does no unlinking of its
      // own.
      beanRef.jonasSetCreditCard(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Relation: Get a handle to customer's home address.
   * @return the local home address.
   */
  public JOnASAddressEJBCoherenceHelper jonasGetHomeAddress() {
    // Single-valued relation getter for the home address, returning the bean's address helper
    // under preInvoke(3).
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Returned unchanged from the bean.
      return beanRef.jonasGetHomeAddress();
    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
  
  /**
   * Set the local representation of this customer's home address.
   * @param helper  the local representation of this customer's home address
   */
  public void jonasSetHomeAddress(JOnASAddressEJBCoherenceHelper helper) {
    // Sets the home address link from a helper; it is the relation-level counterpart of
    // setHomeAddress, which takes an AddressLocal through the business frame instead.
    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    // business method invocation description 
    JEntityContext ctx = null;
    EJBInvocation inv = null;
    RequestCtx reqCtx = preInvoke(3);

    try {
      // Method bean invocation
      ctx = bs.getICtx(reqCtx.currTx, false);    
      inv = new EJBInvocation();
  
      JOnASCustomerEJB_936877869Bean beanRef =
        (JOnASCustomerEJB_936877869Bean) ctx.getInstance();    
      inv.bean = beanRef;  
      checkSecurity(inv); 
      reqCtx.bmcalled = true;
  
      // Failures here are converted like those of the other relation setters, and postInvoke runs
      // on every path.
      beanRef.jonasSetHomeAddress(helper);

    } catch (EJBException e) {
      reqCtx.sysExc = e;
      throw e;
    } catch (RuntimeException re) {
      reqCtx.sysExc = re;
      throw new EJBException("RuntimeException thrown by an enterprise Bean",
          re);
    } catch (java.lang.Error err) {
      reqCtx.sysExc = err;
      throw new EJBException("Error thrown by an enterprise Bean"+err);
    } catch (java.rmi.RemoteException re) {
      reqCtx.sysExc = re;
      throw new EJBException("Remote Exception raised:", re);
    } finally {
      postInvoke(reqCtx);
    }
  }
}
