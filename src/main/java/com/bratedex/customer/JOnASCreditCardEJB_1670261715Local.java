/*
 * Gives local callers access to a credit card entity by routing each call through the container
 * instead of calling the bean directly. Each business method opens a request context with
 * preInvoke, gets the bean instance for the context's current transaction from bs, runs
 * checkSecurity, then calls the matching bean method. Any exception is stored in ctx.sysExc and
 * rethrown as an EJBException. postInvoke always closes the call in a finally block. The primary
 * key is kept as a PName and encoded through the local home when a caller asks for it. The
 * jonasGetCustomer and jonasSetCustomer pair passes the customer relationship through the
 * coherence helper types.
 */
package com.bratedex.customer;

import java.rmi.RemoteException;
import java.util.Date;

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
 * Keeps no fields of its own: preInvoke, postInvoke, checkSecurity and the bs field all come from
 * JEntityLocal. Implementing PObject is why getPName exposes the raw persistent name alongside the
 * encoded getPrimaryKey.
 */
public class JOnASCreditCardEJB_1670261715Local extends JEntityLocal implements PObject, CreditCardLocal, JOnASCreditCardEJBCoherenceHelper {

  /**
   * Only hands the factory to JEntityLocal, so everything the methods below rely on is set up by
   * the superclass.
   */
  public JOnASCreditCardEJB_1670261715Local(JEntityFactory ef) {
    super(ef);
  }

  /**
   * Return the number of this creditcard
   */

  public String getNumber() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    // The invocation record is what checkSecurity inspects. It carries an empty permission
    // signature, an empty argument array for getters, and the bean once it has been fetched.
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    // The context is created before the try so that the finally block can always pass it to
    // postInvoke. Every method in this class follows the same open/close pairing.
    RequestCtx ctx = preInvoke(2);

    try {
      // The instance context is looked up for the caller's current transaction. Getters and
      // setters pass true here, while remove and the coherence methods pass false.
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      // The flag is set only after checkSecurity has returned. If the security check throws, this
      // call never sets bmcalled to true before postInvoke sees the context.
      ctx.bmcalled = true;
      return bean.getNumber();
    }
    catch (EJBException ex) {
      // An EJBException is rethrown unchanged, but it is first recorded in sysExc so that
      // postInvoke can react to the failure.
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      // Any other unchecked exception from the bean is kept as the cause of a new EJBException,
      // after being recorded for postInvoke.
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      // For an Error, only its text is appended to the message; the Error itself is not attached
      // as a cause.
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      // The local interface methods declare no RemoteException, so a checked one raised inside the
      // try is turned into an unchecked EJBException with the original as its cause.
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      // Runs on normal return and on every rethrow above, so the request context opened by
      // preInvoke is always closed.
      postInvoke(ctx);
    }

  }

  /**
   * Set the number of this creditcard
   */

  public void setNumber(String number) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    // The new value is placed in the argument array so the security check sees the actual argument
    // being set.
    i.arguments = new Object[]{number};
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // The value is handed straight to the bean; no validation happens at this layer, so null
      // reaches the bean unchanged.
      bean.setNumber(number);
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Return the expiration date of this creditcard
   */

  public Date getExpirationDate() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    // Same opening sequence as getNumber; only the bean method called differs.
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // The Date is returned exactly as the bean returns it.
      return bean.getExpirationDate();
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Set the expiration date of this creditcard
   */

  public void setExpirationDate(Date expdate) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    // The expiration date is wrapped as the single invocation argument, matching the one
    // parameter.
    i.arguments = new Object[]{expdate};
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // The bean receives the Date as passed, including null.
      bean.setExpirationDate(expdate);
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Return the Name on this creditcard
   */

  public String getNameOnCard() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Reads the name through the bean instance tied to the current transaction's context.
      return bean.getNameOnCard();
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Set the Name on this creditcard
   */

  public void setNameOnCard(String name) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    // The name is the only argument recorded for the security check.
    i.arguments = new Object[]{name};
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      bean.setNameOnCard(name);
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Return the creditOrganization of the creditcard
   */

  public String getCreditOrganization() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Returns whatever the bean holds for the credit organization.
      return bean.getCreditOrganization();
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Set the Credit organization of this creditcard
   */

  public void setCreditOrganization(String creditOrg) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[]{creditOrg};
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // The organization string is passed through to the bean unchanged.
      bean.setCreditOrganization(creditOrg);
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Return the customer of this creditcard
   */

  public CustomerLocal getCustomer() {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Returns the related customer as a local reference, taken from the bean inside the same
      // transaction context.
      return bean.getCustomer();
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Set the customer of this creditcard
   */

  public void setCustomer(CustomerLocal cust) {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    // The customer reference is recorded as the invocation argument before the security check
    // runs.
    i.arguments = new Object[]{cust};
    RequestCtx ctx = preInvoke(2);

    try {
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) bs.getICtx(ctx.currTx, true).getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Changing the relationship is left entirely to the bean's setCustomer; this layer only
      // wraps the call.
      bean.setCustomer(cust);
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Remove this creditcard
   */

  public void remove() throws RemoveException {
    TraceEjb.interp.log(BasicLevel.DEBUG, "");
    EJBInvocation i = new EJBInvocation();
    i.methodPermissionSignature = "";
    i.arguments = new Object[0];
    RequestCtx ctx = preInvoke(2);

    try {
      // Unlike the business methods, security is checked before the context is fetched, and i.bean
      // is never filled in. The check therefore sees only the empty signature and arguments.
      checkSecurity(i);
      // Passes false here, unlike the getters and setters.
      JEntityContext jctx = bs.getICtx(ctx.currTx, false);
      ctx.bmcalled = true;
      // The bean instance is not called. Removal is recorded by marking the entity context, and
      // the rest is handled when postInvoke and the container finish the request. Nothing in this
      // body throws RemoveException directly.
      jctx.setRemoved();
    }
    catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    }
    catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
    }
    catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean"+er);
    }
    catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:", rex);
    }
    finally {
      postInvoke(ctx);
    }

  }

  /**
   * Return the primary Key of this remote interface
   * return the translated key in Remote Key
   */

  public Object getPrimaryKey() {
    try {
      // The superclass key is a PName. The local home, cast to Coder, encodes it into the key form
      // callers receive. A failed cast or a failed encode both land in the catch below.
      return ((Coder) getEJBLocalHome()).encode((PName) super.getPrimaryKey());
    } catch (Exception e) {
      // Logged at ERROR before being rethrown, so the cause is visible in the trace even if the
      // caller discards the exception.
      TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to translate the PName in Primary key", e);
      throw new EJBException("Impossible to translate the PName in Primary key", e);
    }
  }

  public PName getPName() {
    // Returns the persistent name without encoding, for code that works with PName directly rather
    // than with client keys.
    return (PName) super.getPrimaryKey();
  }

  public JOnASCustomerEJBCoherenceHelper jonasGetCustomer() {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    // Opens the context with 3 rather than the 2 used by the local interface methods.
    RequestCtx ctx = preInvoke(3);
    try {
      JEntityContext jctx = bs.getICtx(ctx.currTx,false);
      EJBInvocation i = new EJBInvocation();
      // Here the context is fetched first and the instance cast from it. The invocation has no
      // signature or arguments set, so checkSecurity sees only the bean.
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) jctx.getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Returns the customer side as its coherence helper rather than as a CustomerLocal, so the
      // relationship can be read from the other side.
      return bean.jonasGetCustomer();
    } catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    } catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean",ex);
    } catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean" + er);
    } catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:",rex);
    } finally {
      postInvoke(ctx);
    }
  }

  public void jonasSetCustomer(JOnASCustomerEJBCoherenceHelper jeh) {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    // Same context opening as jonasGetCustomer; the two methods differ only in the bean call.
    RequestCtx ctx = preInvoke(3);
    try {
      JEntityContext jctx = bs.getICtx(ctx.currTx,false);
      EJBInvocation i = new EJBInvocation();
      JOnASCreditCardEJB_1670261715Bean bean = (JOnASCreditCardEJB_1670261715Bean) jctx.getInstance();
      i.bean = bean;
      checkSecurity(i);
      ctx.bmcalled = true;
      // Passes the helper to the bean, which updates its side of the customer relationship; null
      // is not filtered here.
      bean.jonasSetCustomer(jeh);
    } catch (EJBException ex) {
      ctx.sysExc = ex;
      throw ex;
    } catch (RuntimeException ex) {
      ctx.sysExc = ex;
      // System Exception
      throw new EJBException("RuntimeException thrown by an enterprise Bean",ex);
    } catch (Error er) {
      ctx.sysExc = er;
      throw new EJBException("Error thrown by an enterprise Bean" + er);
    } catch (RemoteException rex) {
      ctx.sysExc = rex;
      throw new EJBException("Remote Exception raised:",rex);
    } finally {
      // Closes the request context on every path, just as in the local interface methods.
      postInvoke(ctx);
    }
  }

}
