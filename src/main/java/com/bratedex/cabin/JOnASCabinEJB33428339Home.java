/*
 * Remote home for the Cabin entity bean. create builds a new instance, persists it and binds it to
 * its identity, and findByPrimaryKey returns the remote object for an existing key. decode and
 * encode convert between Integer keys and persistence names (PName) through the binder of the
 * factory bf. Both business methods share one frame: preInvoke opens a request context, an
 * instance context comes from bf, and security is checked. The finally block releases any instance
 * context that no switch took and then calls postInvoke. Failures are recorded in the request
 * context's sysExc and reach the caller as RemoteException.
 */
package com.bratedex.cabin;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.util.monolog.api.BasicLevel;

// Generated home for the Cabin entity bean.
// This home extend JEntityHome (in jonas_ejb container)


public class JOnASCabinEJB33428339Home
        extends org.objectweb.jonas_ejb.container.JEntityHome
        implements org.objectweb.jonas_ejb.container.jorm.Coder,
                   org.objectweb.jonas_ejb.container.jorm.PObjectHome,
                   com.bratedex.cabin.CabinHomeRemote
{

    public static final String JONAS_VERSION = "4.3.4";

    public JOnASCabinEJB33428339Home(org.objectweb.jonas_ejb.deployment.api.EntityDesc dd,
                                     org.objectweb.jonas_ejb.container.JEntityFactory bf)
           throws java.rmi.RemoteException {
        super(dd, bf);
    }

    /**
     * The <code>create</code> method creates the bean instance,
     * writes it to the database and binds it to its remote object.
     *
     * @return <code>com.bratedex.cabin.CabinRemote</code>
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.CreateException
     */
    public com.bratedex.cabin.CabinRemote create(java.lang.Integer pValue)
            throws java.rmi.RemoteException,
                   javax.ejb.CreateException {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        // The invocation record carries the argument and, once known, the bean instance, because
        // checkSecurity works from this record.
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[] { pValue };

        // the body of the method
        try {
            // The request context from preInvoke is handed back to postInvoke in the finally block
            // on every path, including failures.
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            org.objectweb.jonas_ejb.container.JEntityFactory _bf =
                    bf;
            org.objectweb.jonas_ejb.container.JEntitySwitch _es = null;
            org.objectweb.jonas_ejb.container.JEntityContext _ctx = null;
            // Stays false until the context is bound to the switch for the transaction; while it
            // is false, finally returns the context to the factory.
            boolean _bound = false;
            try {
                // A fresh entity switch is allocated and linked first, because a new bean has no
                // existing identity to look up.
                _es = _bf.getJEntitySwitch();
                _ctx = _bf.getJContext(_es);
                _ctx.setEntitySwitch(_es);
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) _ctx.getInstance();
                invocationContext.bean = bmi;
                // Runs only after invocationContext.bean is set, so the check sees the actual
                // instance.
                checkSecurity(invocationContext);
                // _ejbCreate yields the new bean's persistence name, which becomes the key bound
                // in the factory.
                org.objectweb.jorm.naming.api.PName pk = bmi._ejbCreate(pValue);
                _ctx.setState(2);
                // rebindEJB reports whether the name was newly bound; only in that case may a
                // failed post-create remove the binding.
                boolean isNew = _bf.rebindEJB(_jr.currTx, _ctx, pk);
                _jr.bmcalled = true;
                try {
                    // If ejbPostCreate throws EJBException, a binding made by this call is removed
                    // before the rethrow, so the key is not left bound to a bean whose creation
                    // failed.
                    bmi.ejbPostCreate(pValue);
                } catch (javax.ejb.EJBException ejbe) {
                    // undo the binding made for this new bean
                    if (isNew) {
                        _bf.removeEJB(pk);
                    }
                    throw ejbe;
                }
                // From this point the switch holds the context for the transaction, so _bound is
                // set and finally must not release it.
                _es.bindICtx(_jr.currTx, _ctx);
                _bound = true;
                _ctx.setNewInstance();
                return (com.bratedex.cabin.CabinRemote) _es.getRemote();
            } catch (javax.ejb.AccessLocalException sex) {
                throw new java.rmi.AccessException("Security Exception thrown by an enterprise Bean", sex);
            } catch (RuntimeException rtex) {
                _jr.sysExc = rtex;
                throw new java.rmi.RemoteException("RuntimeException thrown by an enterprise Bean", rtex);
            } catch (java.lang.Error ex) {
                _jr.sysExc = ex;
                throw new java.rmi.RemoteException("Error thrown by an enterprise Bean", ex);
            } catch (java.rmi.RemoteException e) {
                _jr.sysExc = e;
                throw e;
            } finally {
                // if the bean could not be bound, release its context
                if (!_bound && _ctx != null) {
                    _bf.releaseJContext(_ctx);
                }
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>findByPrimaryKey</code> method looks the bean up
     * by its primary key and gives its remote object.
     *
     * @return <code>com.bratedex.cabin.CabinRemote</code>
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.FinderException
     */
    public com.bratedex.cabin.CabinRemote findByPrimaryKey(java.lang.Integer pValue)
            throws java.rmi.RemoteException,
                   javax.ejb.FinderException {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[] { pValue };

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            org.objectweb.jonas_ejb.container.JEntityFactory _bf =
                    bf;
            org.objectweb.jonas_ejb.container.JEntitySwitch _es = null;
            org.objectweb.jonas_ejb.container.JEntityContext _ctx = null;
            boolean _bound = false;
            try {
                // The instance context starts with no switch: the instance is needed only to run
                // the finder, and the switch is settled once the key is resolved.
                _ctx = _bf.getJContext(null);
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) _ctx.getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                // A new switch is attached provisionally and is replaced below if the name already
                // has one.
                _es = _bf.getJEntitySwitch();
                _ctx.setEntitySwitch(_es);
                _ctx.setState(4);
                _jr.bmcalled = true;
                // decode only converts the Integer key to a PName; a null key yields the binder's
                // null name.
                org.objectweb.jorm.naming.api.PName pk = decode(pValue);
                _ctx.setState(2);
                // existEJB reuses the switch already bound to this name, so two finds for key 7
                // share one switch. Only when no switch exists does the bean's finder run, and its
                // result is bound to the fresh switch.
                org.objectweb.jonas_ejb.container.JEntitySwitch _es2 = _bf.existEJB(pk);
                if (_es2 != null) {
                    _es = _es2;
                    _ctx.setEntitySwitch(_es);
                } else {
                    pk = bmi.ejbFindByPrimaryKey(pValue);
                    _bf.bindEJB(pk, _es);
                }
                // tryBindICtx reports whether the switch took the context; if it returns false,
                // finally releases the context to the factory.
                _bound = _es.tryBindICtx(_jr.currTx, _ctx);
                return (com.bratedex.cabin.CabinRemote) _es.getRemote();
            } catch (javax.ejb.AccessLocalException sex) {
                throw new java.rmi.AccessException("Security Exception thrown by an enterprise Bean", sex);
            } catch (org.objectweb.jorm.api.PException pe) {
                _jr.sysExc = pe;
                throw new java.rmi.RemoteException("decoding PK failed", pe);
            } catch (RuntimeException rtex) {
                _jr.sysExc = rtex;
                throw new java.rmi.RemoteException("RuntimeException thrown by an enterprise Bean", rtex);
            } catch (java.lang.Error ex) {
                _jr.sysExc = ex;
                throw new java.rmi.RemoteException("Error thrown by an enterprise Bean", ex);
            } catch (java.rmi.RemoteException e) {
                _jr.sysExc = e;
                throw e;
            } finally {
                // if the context was not bound, release it
                if (!_bound && _ctx != null) {
                    _bf.releaseJContext(_ctx);
                }
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * Create the remote object of a bean instance
     */
    public org.objectweb.jonas_ejb.container.JEntityRemote createRemoteObject()
            throws java.rmi.RemoteException {
        // Each call builds a new remote object over the same factory bf.
        return new com.bratedex.cabin.JOnASCabinEJB33428339Remote(
                bf);
    }

    // -----------------------------------------------------------------
    // encode and decode methods: this methods permit an encapsulated
    // conversion between primary key and PName
    // -----------------------------------------------------------------

    public org.objectweb.jorm.naming.api.PName decode(Object pk)
            throws org.objectweb.jorm.api.PException, java.lang.UnsupportedOperationException {
        // A null key maps to the binder's null name instead of failing. Any other key must be an
        // Integer, or the cast throws ClassCastException.
        if (pk == null) {
            return ((org.objectweb.jorm.api.PClassMapping) bf).getPBinder().getNull();
        }
        return ((org.objectweb.jorm.api.PClassMapping) bf).getPBinder().decodeOint((java.lang.Integer) pk);
    }

    public Object encode(org.objectweb.jorm.naming.api.PName pn)
            throws org.objectweb.jorm.api.PException, java.lang.UnsupportedOperationException {
        // Both a null reference and a null-valued PName encode to a null key, the reverse of
        // decode's null case.
        if (pn == null || pn.isNull()) {
            return null;
        }
        return ((org.objectweb.jorm.api.PClassMapping) bf).getPBinder().encodeOint(pn);
    }

    /**
     * Get the remote object of the bean named by the PName
     */
    public org.objectweb.jonas_ejb.container.jorm.PObject getPObject(org.objectweb.jorm.naming.api.PName pn) {
        // Looks up the switch for the name through bf and returns its remote object.
        // RemoteException is wrapped in the unchecked EJBException because this method declares no
        // checked exceptions.
        try {
            return (org.objectweb.jonas_ejb.container.jorm.PObject)
                    bf.getEJB(pn).getRemote();
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
    }
}
