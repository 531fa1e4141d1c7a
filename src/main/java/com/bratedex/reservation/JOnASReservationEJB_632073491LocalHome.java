/*
 * Serves the local home of the reservation entity: create, two finders and remove each run a bean
 * instance inside a preInvoke/postInvoke request, after a security check on an EJBInvocation that
 * records the bean and arguments. These four methods share one pattern: take a context from the
 * factory, attach it to an entity switch and the current transaction, and release it in finally
 * only if it was never bound. decode and encode convert Integer keys to and from JORM PName
 * values, and getPObject resolves a PName to its local object. System exceptions are recorded in
 * the request context and rethrown as EJBException.
 */
package com.bratedex.reservation;

import com.bratedex.cruise.CruiseLocal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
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
 * JOnAS JORM based Local Home Interface implementation. This class
 * implements the Local Home interface.
 */
public class JOnASReservationEJB_632073491LocalHome
        extends JEntityLocalHome
        implements Coder, PObjectHome, ReservationHomeLocal {

    public static final String JONAS_VERSION = "4.3.4" ;

    /**
     * Constructor used by JEntityFactory
     */
    public JOnASReservationEJB_632073491LocalHome(EntityDesc ed,
                                    JEntityFactory bf) {
        // Methods below reach the factory through the inherited bf field.
        super(ed, bf);
    }

    // Methods from EJBLocalHome ------------------------------------

    /**
     * Create method for the Local interface.
     */
    public ReservationLocal create(CruiseLocal cruise,
                                    java.util.Collection collection)
            throws javax.ejb.CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // create EJBInvocation
        EJBInvocation ei = new EJBInvocation();
        ei.methodPermissionSignature = "";
        // The invocation record carries the arguments, and later the bean, into checkSecurity.
        ei.arguments = new Object[]{cruise, collection};

        // preInvoke (home request)
        RequestCtx ri = preInvoke(2);
        JEntitySwitch jes = null;
        JEntityFactory jef = bf;
        JEntityContext ctx = null;
        // added becomes true once the context is bound to the switch; until then the finally block
        // hands the context back to the factory.
        boolean added = false;

        try {
            jes = jef.getJEntitySwitch();
            ctx = jef.getJContext(jes);
            ctx.setEntitySwitch(jes);
            JOnASReservationEJB_632073491Bean ejb = (JOnASReservationEJB_632073491Bean) ctx.getInstance();
            ei.bean = ejb;
            // Check security for this method execution
            checkSecurity(ei);
            // _ejbCreate returns the new entity's persistence name, which is the identity bound to
            // the switch below.
            PName pk = ejb._ejbCreate(cruise, collection);

            // change the bean state
            ctx.setState(2);

            // The returned flag tells whether this call made a new binding, so the undo below
            // removes only a binding it created itself.
            boolean isNewBean = jef.rebindEJB(ri.currTx, ctx, pk);
            ri.bmcalled = true;
            try {
                // Post-create runs after the name is bound; an EJBException from it removes a new
                // binding and then reaches the outer handler, which records it.
                ejb.ejbPostCreate(cruise, collection);
            } catch (EJBException ex) {
                // undo the binding made for this new bean
                if (isNewBean) {
                    jef.removeEJB(pk);
                }
                throw ex;
            }

            // Once the context is tied to the transaction the switch owns it, which is why added
            // is set right after.
            jes.bindICtx(ri.currTx, ctx);
            added = true;
            ctx.setNewInstance();
        } catch (AccessLocalException ex) {
            // this local exception is not expected to be thrown by the bean
            throw new EJBException("Security Exception thrown by an enterprise Bean", ex);
        } catch (EJBException ex) {
            ri.sysExc = ex;
            throw ex;
        } catch (RuntimeException ex) {
            ri.sysExc = ex;
            // Runtime failures, including a ClassCastException from the bean cast, are recorded
            // and wrapped so callers only ever see EJBException.
            throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
        } catch (java.lang.Error ex) {
            ri.sysExc = ex;
            throw new EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException ex) {
            ri.sysExc = ex;
            throw new EJBException("Remote Exception raised:", ex);
        } finally {
            if (!added && (ctx != null)) {
                jef.releaseJContext(ctx);
            }
            // postInvoke runs on every path, closing the request opened by preInvoke together with
            // any recorded system exception.
            postInvoke(ri);
        }
        // jes is non-null here, since a failure before its assignment throws out of the method.
        return (ReservationLocal)jes.getLocal();
    }

    /**
     * Find method: findByPrimaryKey for the Local interface.
     */
    public ReservationLocal findByPrimaryKey(java.lang.Object key)
            throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // create EJBInvocation
        EJBInvocation ei = new EJBInvocation();
        ei.methodPermissionSignature = "";
        ei.arguments = new Object[]{key};

        // preInvoke (home request)
        RequestCtx ri = preInvoke(2);
        JEntityFactory jef = bf;
        JEntityContext ctx = null;
        JEntitySwitch jes = null;
        JEntitySwitch jesPK = null;
        boolean added = false;

        try {
            // For finders creation, we create an instance
            ctx = jef.getJContext(null);
            JOnASReservationEJB_632073491Bean ejb = (JOnASReservationEJB_632073491Bean) ctx.getInstance();
            ei.bean = ejb;
            // Check security for this method execution
            checkSecurity(ei);
            // The fresh switch is only a candidate; it is replaced below when an entity with the
            // same name is already known.
            jes = jef.getJEntitySwitch();
            ctx.setEntitySwitch(jes);

            ctx.setState(4);
            ri.bmcalled = true;
            // decode casts the key to Integer, so a key of another type fails with
            // ClassCastException and surfaces as EJBException; a null key yields the binder's null
            // name.
            PName pname = this.decode(key);
            ctx.setState(2);
            // existEJB returns the switch already registered for this name, or null; reusing it
            // means two lookups of one key return the local from the same switch.
            jesPK = jef.existEJB(pname);
            if (jesPK != null) {
                jes = jesPK;
                ctx.setEntitySwitch(jes);
            } else {
                // Otherwise the bean's finder runs on the Integer key and its result is bound to
                // the fresh switch.
                jef.bindEJB(ejb.ejbFindByPrimaryKey((java.lang.Integer) key), jes);
            }
            // tryBindICtx reports whether the switch accepted this context for the transaction;
            // when it refuses, finally releases the context.
            added = jes.tryBindICtx(ri.currTx, ctx);
        } catch (EJBException ex) {
            ri.sysExc = ex;
            throw ex;
        } catch (RuntimeException ex) {
            ri.sysExc = ex;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
        } catch (java.lang.Error ex) {
            ri.sysExc = ex;
            throw new EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException ex) {
            ri.sysExc = ex;
            throw new EJBException("Remote Exception raised:", ex);
        } catch (PException e) {
            ri.sysExc = e;
            // A PException from decoding the key is reported as EJBException with the cause
            // attached.
            throw new EJBException("decoding PK failed", e);
        } finally {
            if (!added && (ctx != null)) {
                jef.releaseJContext(ctx);
            }
            postInvoke(ri);
        }

        return (ReservationLocal)jes.getLocal();
    }

    /**
     * Find method: findAllReservations for the Local interface.
     */
    public java.util.Collection findAllReservations()
            throws javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // Prepare returned value
        Vector result = new Vector();
        // added spans the whole loop: the context is offered to switches until one accepts it, and
        // is released in finally if none does, as when the finder returns no rows.
        boolean added = false;

        // create EJBInvocation
        EJBInvocation ei = new EJBInvocation();
        ei.methodPermissionSignature = "";
        ei.arguments = new Object[]{};

        // preInvoke (home request)
        RequestCtx ri = preInvoke(2);

        JEntityFactory jef = bf;
        JEntityContext ctx = null;

        try {
            // For finders creation, we create an instance
            jef.syncForFind(ri.currTx);
            ctx = jef.getJContext(null);
            JOnASReservationEJB_632073491Bean ejb = (JOnASReservationEJB_632073491Bean) ctx.getInstance();
            ei.bean = ejb;
            // Check security for this method execution
            checkSecurity(ei);
            ctx.setState(4);
            ri.bmcalled = true;
            // The finder yields persistence names, not keys; each one becomes a local object
            // below, in the finder's order.
            Collection pkList = ejb.ejbFindAllReservations();

            ctx.setState(2);
            Iterator i = pkList.iterator();
            while (i.hasNext()) {
                PName pname = (PName) i.next();
                JEntitySwitch jes;

                // A missing or null name keeps its slot as a null element, so result has exactly
                // as many entries as pkList.
                if ((pname == null) || pname.isNull()) {
                    result.addElement(null);
                } else {
                    jes = jef.getEJB(pname);
                    // Only the first switch that accepts the context keeps it; later rows skip the
                    // attempt.
                    if (!added) {
                        added = jes.tryBindICtx(ri.currTx, ctx);
                    }
                    result.addElement(jes.getLocal());
                }
            }
        } catch (AccessLocalException ex) {
            // this local exception is not expected to be thrown by the bean
            throw new EJBException("Security Exception thrown by an enterprise Bean", ex);
        } catch (EJBException ex) {
            ri.sysExc = ex;
            throw ex;
        } catch (RuntimeException ex) {
            ri.sysExc = ex;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
        } catch (java.lang.Error ex) {
            ri.sysExc = ex;
            throw new EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException ex) {
            ri.sysExc = ex;
            throw new EJBException("Remote Exception raised:", ex);
        } finally {
            if (!added && (ctx != null)) {
                jef.releaseJContext(ctx);
            }
            postInvoke(ri);
        }

        // For zero rows the returned Vector is empty.
        return result;
    }
    /**
     * Remove method.
     */
    public void remove(java.lang.Object key)
            throws javax.ejb.RemoveException, EJBException {
        TraceEjb.interp.log(BasicLevel.DEBUG, "");

        // create EJBInvocation
        EJBInvocation ei = new EJBInvocation();
        ei.methodPermissionSignature = "";
        ei.arguments = new Object[]{key};

        // preInvoke (home request)
        RequestCtx ri = preInvoke(2);
        JEntityFactory jef = bf;
        JEntityContext ctx = null;
        boolean added = false;

        try {
            JEntitySwitch jes;
            jef.dummyFinderException(true);
            // We fetch a context to get a bean instance
            ctx = jef.getJContext(null);
            JOnASReservationEJB_632073491Bean ejb = (JOnASReservationEJB_632073491Bean) ctx.getInstance();
            ei.bean = ejb;
            // Check security for this method execution
            checkSecurity(ei);
            // The key is cast to Integer before decoding: a null key becomes the binder's null
            // name, and a key of another type fails as a wrapped RuntimeException.
            PName pkCtx = decode((java.lang.Integer) key);
            jes = jef.getEJB(pkCtx);
            ctx.setEntitySwitch(jes);
            // The finder is called here with the decoded name; a FinderException from it is caught
            // below.
            ejb.ejbFindByPrimaryKey(pkCtx);
            // fetch the context bound to the current transaction
            ctx = (JEntityContext) jes.getICtx(ri.currTx, ctx);
            // The context now comes from the switch and may differ from the one taken above, so
            // finally must not release it.
            added = true;
            ri.bmcalled = true;

            // change the bean state
            ctx.setRemoved();
        } catch (EJBException ex) {
            ri.sysExc = ex;
            throw ex;
        } catch (RuntimeException ex) {
            ri.sysExc = ex;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", ex);
        } catch (java.lang.Error ex) {
            ri.sysExc = ex;
            throw new EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException ex) {
            ri.sysExc = ex;
            throw new EJBException("Remote Exception raised:", ex);
        } catch (PException e) {
            ri.sysExc = e;
            throw new EJBException("JORM PException thrown", e);
        } catch (FinderException e) {
            ri.sysExc = e;
            // FinderException, a checked exception, is rethrown as EJBException carrying only its
            // string form.
            throw new EJBException(e.toString());
        } finally {
            if (!added && (ctx != null)) {
                jef.releaseJContext(ctx);
            }
            postInvoke(ri);
        }
    }


    // Methods from JEntityLocalHome ---------------------------------------------

    public JEntityLocal createLocalObject() {
        // Each call builds a new local object that shares this home's factory.
        return new JOnASReservationEJB_632073491Local(bf);
    }

    // ---------------------------------------------------------------------------

    // Implementation of the Coder and PObjectHome interfaces -------------------

    public PName decode(Object pk) throws PException, UnsupportedOperationException {
        // A null key maps to the binder's null name, which encode maps back to null.
        if (pk == null) {
            return ((PClassMapping) bf).getPBinder().getNull();
        }
        // Non-null keys must be Integer; for example key 42 becomes whatever name decodeOint(42)
        // yields.
        return ((PClassMapping) bf).getPBinder().decodeOint((java.lang.Integer) pk);
    }

    public Object encode(PName pname) throws PException, UnsupportedOperationException {
        // Both a null reference and a null name encode to null, the reverse of decode's null case.
        if ((pname == null) || pname.isNull()) {
            return null;
        } else {
            return ((PClassMapping) bf).getPBinder().encodeOint(pname);
        }
    }

    public PObject getPObject(PName pname) {
        // A local object that is not a PObject fails here with ClassCastException.
        return (PObject) bf.getEJB(pname).getLocal();
    }

}
