package com.bratedex.customer;

import java.rmi.AccessException;
import java.rmi.RemoteException;

import javax.ejb.AccessLocalException;
import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.objectweb.carol.rmi.exception.RmiUtility;
import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityHome;
import org.objectweb.jonas_ejb.container.JEntityRemote;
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
 * Remote home for Customer entities. Failures reach callers as RemoteException, and a security
 * refusal reaches them as java.rmi.AccessException.
 */
public class JOnASCustomerEJB_936877869Home extends JEntityHome implements Coder, PObjectHome, CustomerHomeRemote
{
  /**
   * the JOnAS version that has generated this file
   */
  public static final String JONAS_VERSION = "4.3.4";

  /**
   *  Construct this Home for the Factory JEntityFactory
   * @param desc deployment descriptor of the bean
   * @param jef Factory of this Home
   * @exception RemoteException if the super creator throws it
   */
  public JOnASCustomerEJB_936877869Home(EntityDesc desc, JEntityFactory jef) throws RemoteException {
    super(desc, jef);
  }


  /**
   * Create a new Customer bean and give its remote object
   * @see CustomerHomeRemote
   */
  public CustomerRemote create(Integer id) throws RemoteException, CreateException
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[] {id};
      RequestCtx ejbRCtx = preInvoke(2);
      // reference beanfactory as a JEntityFactory
      JEntityFactory bf = this.bf;
      JEntityContext ctx = null;
      JEntitySwitch es = null;
      // Same role as releaseCtx elsewhere: true while the context is still unowned and must be
      // released in finally.
      boolean nores = true;
      try {
        es = bf.getJEntitySwitch();
        ctx = bf.getJContext(es);
        ctx.setEntitySwitch(es);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        PName pk = _bean._ejbCreate(id);
        ctx.setState(2);
        // True only if this call registered pk. Only then does a failing ejbPostCreate unregister
        // it.
        boolean bound = bf.rebindEJB(ejbRCtx.currTx, ctx, pk);
        ejbRCtx.bmcalled = true;
        try {
          _bean.ejbPostCreate(id);
        } catch(EJBException e) {
          if (bound) {
            bf.removeEJB(pk);
          }
          throw e;
        }
        // The switch now owns ctx, so nores turns false immediately.
        es.bindICtx(ejbRCtx.currTx, ctx);
        nores = false;
        ctx.setNewInstance();
        return (CustomerRemote) es.getRemote();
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
        if (nores && ctx != null) {
          bf.releaseJContext(ctx);
        }
        postInvoke(ejbRCtx);
      }
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * Find a Customer bean by its primary key and give its remote object
   * @see CustomerHomeRemote
   */
  public CustomerRemote findByPrimaryKey(Integer key) throws RemoteException, FinderException
  {
    TraceEjb.interp.log(BasicLevel.DEBUG,"");
    try {
      EJBInvocation ejbInv = new EJBInvocation();
      ejbInv.methodPermissionSignature = "";
      ejbInv.arguments = new Object[] {key};
      RequestCtx ejbRCtx = preInvoke(2);
      // reference beanfactory as a JEntityFactory
      JEntityFactory bf = this.bf;
      JEntityContext ctx = null;
      JEntitySwitch es = null;
      boolean nores = true;
      try {
        ctx = bf.getJContext(null);
        JOnASCustomerEJB_936877869Bean _bean = (JOnASCustomerEJB_936877869Bean) ctx.getInstance();
        ejbInv.bean = _bean;
        checkSecurity(ejbInv);
        es = bf.getJEntitySwitch();
        ctx.setEntitySwitch(es);
        ctx.setState(4);
        ejbRCtx.bmcalled = true;

        // find the right object
        PName p = decode(key);
        ctx.setState(2);
        // A customer that is already registered reuses its switch, and the bean's finder is not
        // called.
        JEntitySwitch esj = bf.existEJB(p);
        if (esj != null) {
          es = esj;
          ctx.setEntitySwitch(es); // update
        } else {
          // register this object in the bean factory
          p = _bean.ejbFindByPrimaryKey(key);
          bf.bindEJB(p, es);
        }
        //bind the entity context to the transaction
        nores = !es.tryBindICtx(ejbRCtx.currTx, ctx);
        return (CustomerRemote) es.getRemote();
      } catch (AccessLocalException e) {
        throw new AccessException("Security Exception thrown by an enterprise Bean",e);
      } catch (PException e) {
        ejbRCtx.sysExc = e;
        throw new RemoteException("decoding PK failed", e);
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
        if (nores && ctx != null) {
          bf.releaseJContext(ctx);
        }
        postInvoke(ejbRCtx);
      }
    } catch(RemoteException re) {
      RmiUtility.rethrowRmiException(re);
      throw re;
    }
  };


  /**
   * create a Remote Object
   */
  public JEntityRemote createRemoteObject() throws RemoteException {
    return new JOnASCustomerEJB_936877869Remote(bf);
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
    // Null maps to the binder's null PName. Any other key must be an Integer, or a
    // ClassCastException follows.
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
    if (p == null || p.isNull())
      return null;
    else
      return ((PClassMapping) bf).getPBinder().encodeOint(p);
  }

  /**
   * get a remote object from the Primary Key
   */
  public PObject getPObject(PName p) {
    // getPObject declares no checked exception, so a RemoteException is turned into EJBException.
    try {
      return (PObject) (bf.getEJB(p).getRemote());
    } catch(RemoteException re) {
      throw new EJBException("Remote Exception raised:", re);
    }
  }

}
