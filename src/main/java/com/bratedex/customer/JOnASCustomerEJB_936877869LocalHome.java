package com.bratedex.customer;

import com.bratedex.cruise.CruiseLocal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.AccessLocalException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.JEntityLocalHome;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Local home for the Customer entity. Each method borrows one JEntityContext from the factory. It
 * then either hands that context to an entity switch bound to the current transaction, or gives it
 * back with releaseJContext in finally. A context must end in exactly one of those two places:
 * releasing one that a switch holds, or keeping one nobody holds, breaks that rule. The class is
 * also the Coder that maps Integer primary keys to PNames and back.
 */
public class JOnASCustomerEJB_936877869LocalHome extends JEntityLocalHome 
  implements Coder, PObjectHome, CustomerHomeLocal {
  /**
   * the JOnAS version that has generated this file
   */
  public static final String JONAS_VERSION = "4.3.4";
  
  public    JOnASCustomerEJB_936877869LocalHome(EntityDesc desc, 
                                                JEntityFactory factory) {
    super(desc, factory);
  }
  /**
   * create a new JEntity Local Object EJB
   */
  public  CustomerLocal create(Integer primaryKey) 
    throws CreateException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{primaryKey};
    // Every path after this point, including an early return or an exception, reaches postInvoke
    // in finally, so the two calls always stay paired.
    RequestCtx ctx = preInvoke(2);
    PName p = null;
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    boolean nores = true;
    JEntitySwitch mb;
    try {
      mb  = bf.getJEntitySwitch();
      ctxJ = bf.getJContext(mb);
      ctxJ.setEntitySwitch(mb);
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);
      p = instance._ejbCreate(primaryKey);
      ctxJ.setState(2);
      // rebindEJB reports whether it registered p, and only that result decides whether the undo
      // below runs.
      boolean bound = bf.rebindEJB(ctx.currTx, ctxJ, p);
      ctx.bmcalled = true;

      // When ejbPostCreate throws EJBException, the entry that rebindEJB made for p is removed
      // before rethrowing. This keeps the factory from pointing at an entity whose creation
      // failed. Only EJBException is handled here.
      try {
        instance.ejbPostCreate(primaryKey);
      } catch(EJBException e) {
        if (bound) {
          bf.removeEJB(p);
        }
        throw e;
      }
      
      // The context is bound to the transaction before nores is cleared. If bindICtx throws, nores
      // is still true and finally releases the context.
      mb.bindICtx(ctx.currTx, ctxJ);
      nores = false;
      ctxJ.setNewInstance();
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      // ctx.sysExc is set before rethrowing, so it is already in place when postInvoke runs in
      // finally.
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      // nores stays true on every failure path, so the context goes back to the factory. After a
      // successful bind the switch holds it, and it must not be released here.
      if (nores) {
        if (ctxJ != null) {
          bf.releaseJContext(ctxJ);
        }
      }
      postInvoke(ctx);
    }
    // Reached only on success, because every catch branch rethrows. That is why mb is always
    // assigned here.
    return (CustomerLocal) mb.getLocal();
  }
  /**
   * find by the primary key
   */
  public  CustomerLocal findByPrimaryKey(Integer primaryKey) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{primaryKey};
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    boolean nores = true;
    JEntitySwitch mb;
    try {
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);
      mb = bf.getJEntitySwitch();
      ctxJ.setEntitySwitch(mb);
      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      PName p = decode(primaryKey);
      ctxJ.setState(2);
      // One PName must map to one entity switch. If a switch already exists, it is reused, the
      // switch taken just above is dropped, and the context is moved to the existing one.
      JEntitySwitch mbj = bf.existEJB(p);
      if (mbj != null) {
        mb = mbj;
        ctxJ.setEntitySwitch(mb); // update
      } else {
        // register this object in the bean factory
        p = instance.ejbFindByPrimaryKey(primaryKey);
        // The PName decoded from the key is replaced by the one the bean finder returns, and that
        // PName is bound to the new switch. A FinderException from the bean finder is not caught
        // here. It propagates unchanged with ctx.sysExc unset, while finally still releases the
        // context and runs postInvoke.
        bf.bindEJB(p, mb);
      }
      //bind the entity context to the transaction
      nores = !mb.tryBindICtx(ctx.currTx, ctxJ);
    } catch(EJBException e) {
      // This method has no AccessLocalException catch. A security refusal from checkSecurity
      // therefore comes through this branch, is rethrown as-is, and sets ctx.sysExc.
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } catch (PException e) {
      ctx.sysExc = e;
      throw new EJBException("decoding PK failed", e);
    } finally {
      // tryBindICtx may refuse the context. In that case nores stays true and the context is
      // released here, yet the local object of mb is still returned.
      if (nores) {
        if (ctxJ != null) {
          bf.releaseJContext(ctxJ);
        } 
      }
      postInvoke(ctx);
    }
    return (CustomerLocal) mb.getLocal();
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findAllCustomers() 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindAllCustomers();
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Null entries, and PNames whose isNull() is true, become null elements. The result
        // therefore keeps one element per finder entry, in the finder's order. For example, a
        // finder result of [a, null, b] gives [local(a), null, local(b)].
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            // The single borrowed context goes to the first entity switch that accepts it. Once
            // bound is true, no later entity is offered it. If no switch accepts it, including
            // when the finder returns nothing, finally releases it.
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      // Same ordering rule as in create: this catch must precede the EJBException catch, and it
      // leaves ctx.sysExc unset.
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      // The context is released only when no switch took it. A bound context belongs to that
      // switch from then on.
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    // The returned Vector may be empty but is never null. Callers get null only as elements, never
    // as the collection.
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findByName(String first, String last) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{first, last};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindByName(first, last);
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  CustomerLocal findByExactName(String first, String last) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{first, last};
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    boolean nores = true;
    JEntitySwitch mb;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);
      mb = bf.getJEntitySwitch();
      ctxJ.setEntitySwitch(mb);
      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      PName p = instance.ejbFindByExactName(first, last);
      // No match returns null from inside the try block. The finally block still runs with nores
      // true, so the context is released and postInvoke runs.
      if (p == null || p.isNull()) {
        return null;
      }

      ctxJ.setState(2);
      // An existing switch for the PName is reused. Otherwise the PName is bound to the switch
      // taken above, the same as in findByPrimaryKey.
      JEntitySwitch mbj = bf.existEJB(p);
      if (mbj != null) {
        mb = mbj;
        ctxJ.setEntitySwitch(mb); // update
      } else {
        // register this object in the bean factory
        bf.bindEJB(p, mb);
      }
      //bind the entity context to the transaction
      nores = !mb.tryBindICtx(ctx.currTx, ctxJ);
    } catch(EJBException e) {
      // There is no AccessLocalException catch here. A security refusal is rethrown unwrapped
      // through this branch, and ctx.sysExc is set.
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      // Release only when no switch accepted the context, either because of an exception, a null
      // result, or a refused tryBindICtx.
      if (nores) {
        if (ctxJ != null) {
          bf.releaseJContext(ctxJ);
        } 
      }
      postInvoke(ctx);
    }
    return (CustomerLocal) mb.getLocal();
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findByNameAndState(String first, String last, String state) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{first, last, state};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindByNameAndState(first, last, state);
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  CustomerLocal findSmith90() 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{};
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    boolean nores = true;
    JEntitySwitch mb;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);
      mb = bf.getJEntitySwitch();
      ctxJ.setEntitySwitch(mb);
      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      PName p = instance.ejbFindSmith90();
      // Same early null return as findByExactName. The finally block releases the context and
      // still runs postInvoke.
      if (p == null || p.isNull()) {
        return null;
      }

      ctxJ.setState(2);
      // An existing switch is reused. Otherwise the finder's PName is bound to the new switch.
      JEntitySwitch mbj = bf.existEJB(p);
      if (mbj != null) {
        mb = mbj;
        ctxJ.setEntitySwitch(mb); // update
      } else {
        // register this object in the bean factory
        bf.bindEJB(p, mb);
      }
      //bind the entity context to the transaction
      nores = !mb.tryBindICtx(ctx.currTx, ctxJ);
    } catch(EJBException e) {
      // There is no AccessLocalException catch here either, so a security refusal passes through
      // unwrapped and sets ctx.sysExc.
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (nores) {
        if (ctxJ != null) {
          bf.releaseJContext(ctxJ);
        } 
      }
      postInvoke(ctx);
    }
    return (CustomerLocal) mb.getLocal();
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findByGoodCredit() 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindByGoodCredit();
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findByCity(String city, String state) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{city, state};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindByCity(city, state);
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findInHotStates() 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindInHotStates();
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findWithNoReservations() 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindWithNoReservations();
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findOnCruise(CruiseLocal cruise) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{cruise};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindOnCruise(cruise);
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers. The cruise argument is passed to the
        // bean finder as given.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  /**
   * find method subscrited in the Finder CMP Interface
   */
  public  java.util.Collection findByState(String state) 
    throws FinderException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    java.util.Vector result = new java.util.Vector();
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{state};
    boolean bound = false;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    try {
      bf.syncForFind(ctx.currTx);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);

      ctxJ.setState(4);
      ctx.bmcalled = true;

      // find the right object
      Collection p = instance.ejbFindByState(state);
      ctxJ.setState(2);

      java.util.Iterator i = p.iterator();
      while(i.hasNext()) {
        PName el = (PName) i.next();
        // Same null and binding rules as findAllCustomers.
        if (el != null && !el.isNull()) {
          // find the associated jentity
          JEntitySwitch mbj = bf.getEJB(el);
          // bind to a context if we haven't yet
          if (!bound) {
            bound = mbj.tryBindICtx(ctx.currTx, ctxJ);
          }
          // add a Local Object Wrapper instance of this JEntity in the result
          result.addElement(mbj.getLocal());
        } else {
          result.addElement(null);
        }
      }
    } catch(AccessLocalException e) {
      throw new EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } finally {
      if (!bound && ctxJ != null) {
        bf.releaseJContext(ctxJ);
      }
      postInvoke(ctx);
    }
    return result;
  }
  public  void remove(Object keyO) 
    throws RemoveException, EJBException {

    TraceEjb.interp.log(BasicLevel.DEBUG, "");

    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[]{keyO};
    PName key = null;
    RequestCtx ctx = preInvoke(2);
    // reference beanfactory as a JEntityFactory
    JEntityFactory bf = this.bf;
    JEntityContext ctxJ = null;
    boolean nores = true;
    try {
      bf.dummyFinderException(true);
      ctxJ = bf.getJContext(null);
      // get bean instance from context
      JOnASCustomerEJB_936877869Bean instance = (JOnASCustomerEJB_936877869Bean)ctxJ.getInstance();
      inv.bean = instance;
      checkSecurity(inv);
      
      // keyO must be an Integer or null. Any other type throws ClassCastException, which leaves
      // this method as EJBException through the RuntimeException branch. A null key decodes to the
      // binder's null PName rather than to Java null.
      key = decode((Integer)keyO);
      JEntitySwitch mb = bf.getEJB(key);
      // The bean finder's return value below is ignored. Only whether it throws matters before the
      // context is bound and marked removed.
      ctxJ.setEntitySwitch(mb);
      // find the right object
      instance.ejbFindByPrimaryKey(key);
      // bind the context
      ctxJ = mb.getICtx(ctx.currTx, ctxJ);
      
      // ctxJ now holds whatever getICtx returned, and that context is the one marked removed.
      // nores is cleared before setRemoved, so from here the context is never released by this
      // method, even if setRemoved throws.
      nores = false;
      ctx.bmcalled = true;
      ctxJ.setRemoved();
    } catch(EJBException e) {
      ctx.sysExc = e;
      throw e;
    } catch(RuntimeException e) {
      ctx.sysExc = e;
      throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch(Error e) {
      ctx.sysExc = e;
      throw new EJBException("Error thrown by an enterprise Bean"+e);
    } catch(RemoteException e) {
      ctx.sysExc = e;
      throw new EJBException("Remote Exception raised:", e);
    } catch (PException e) {
      // JORM failures while decoding the key are recorded in ctx.sysExc and rethrown as
      // EJBException with the PException as cause.
      ctx.sysExc = e;
      throw new EJBException("JORM PException thrown", e);
    } catch(javax.ejb.FinderException e) {
      ctx.sysExc = e;
      // A FinderException raised in the try block becomes an EJBException that carries only the
      // FinderException's text, not the exception itself as cause.
      throw new EJBException(e.toString());
    } finally {
      if (nores) {
        if (ctxJ != null) {
          bf.releaseJContext(ctxJ);
        }
      }
      postInvoke(ctx);
    }
  }
  
  /**
   * create a Local Object
   */
  public JEntityLocal createLocalObject() {
    return new JOnASCustomerEJB_936877869Local(bf);
  }
  
  // implementation of the Coder interface methods
  
  /**
   * convert a java value into a PName (Object Id)
   * @param keyO object that we want to convert
   * @exception PException if a JORM problem occurs
   * @exception UnsupportedOperationException if the described mapping
   * does not support UPName conversion.
   * @return PName construct from keyO
   */
  public PName decode(Object keyO) throws PException, UnsupportedOperationException
  {
    // A null key maps to the binder's null PName, never to Java null, so callers can always test
    // the result with isNull(). A non-null key must be an Integer, or the cast throws
    // ClassCastException.
    if (keyO == null)
      return ((PClassMapping) bf).getPBinder().getNull();
    else
      return ((PClassMapping) bf).getPBinder().decodeOint((Integer) keyO);
  }
  /**
   * From a PName (Object Id), convert a java value
   * @param p PName to convert
   * @exception PException if a JORM problem occurs
   * @exception UnsupportedOperationException if the described java class
   * does not support UPName conversion.
   * @return java value constructed from p
   */
  public Object encode(PName p) throws PException, UnsupportedOperationException
  {
    // Both Java null and a PName whose isNull() is true encode to null. This mirrors decode(null),
    // so a null key survives a decode and encode round trip.
    if (p == null || p.isNull())
      return null;
    else
      return ((PClassMapping) bf).getPBinder().encodeOint(p);
  }

  /**
   * get a local object from the Primary Key
   */
  public PObject getPObject(PName p) {
    return (PObject) (bf.getEJB(p).getLocal());
  }

}
