/*
 * Exposes a Cabin entity bean to remote callers and runs each call through the container's request
 * cycle. Every remote business method and remove() follows the same order: build an EJBInvocation,
 * call preInvoke, fetch the bean instance from the entity context for the request's transaction,
 * run checkSecurity, set bmcalled, call the bean, and then call postInvoke in a finally block.
 * Runtime failures and Errors are stored in the request context and wrapped as RemoteException.
 * The relationship accessors at the end follow the same cycle but skip the security check and
 * report every failure as an unchecked EJBException. getHandle and getPrimaryKey translate
 * container-side identity into what a client holds.
 */
package com.bratedex.cabin;

import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.svc.JHandleIIOP;
import org.objectweb.util.monolog.api.BasicLevel;

// Generated remote stub for the Cabin entity bean.
// This stub extend JEntityRemote (in jonas_ejb container)


public class JOnASCabinEJB33428339Remote
        extends org.objectweb.jonas_ejb.container.JEntityRemote
        implements org.objectweb.jonas_ejb.container.jorm.PObject,
                   com.bratedex.cabin.CabinRemote,
                   com.bratedex.cabin.JOnASCabinEJBCoherenceHelper
{

    /**
     * Only passes the factory to the JEntityRemote superclass. Every method below relies on
     * inherited members (bs, preInvoke, postInvoke, checkSecurity) and keeps no state of its own.
     */
    public JOnASCabinEJB33428339Remote(org.objectweb.jonas_ejb.container.JEntityFactory bf)
           throws java.rmi.RemoteException {
        super(bf);
    }

    /**
     * Get the EJBObject handle. The handle type depends on the current RMI protocol.
     * @return Return the EJBObject handle associated with the object
     */
    public javax.ejb.Handle getHandle() {
        // The handle type is chosen per call from the RMI protocol that the Carol configuration
        // reports as current, so the same object can yield different handle classes under
        // different protocols.
        String currentRMIName =
            org.objectweb.carol.util.configuration.CarolCurrentConfiguration.getCurrent().getCurrentRMIName();
        TraceEjb.interp.log(BasicLevel.DEBUG,
                            "Current protocol=" + currentRMIName);
        // The match is exact and case-sensitive: "iiop" gives a JHandleIIOP, and any other
        // protocol name, including "IIOP", gives the Cabin-specific handle.
        if (currentRMIName.equals("iiop")) {
            return new JHandleIIOP(this);
        } else {
            return new JOnASCabinEJB33428339Handle(this);
        }
    }

    /**
     * The <code>getName</code> method reads
     * the bean's <code>name</code> field
     * through the bean instance.
     *
     * @return <code>java.lang.String</code>
     * @exception java.rmi.RemoteException
     */
    public String getName() throws java.rmi.RemoteException {
        // Reads the bean's name value through the container rather than directly, so the
        // transaction, security and failure handling below are applied to the read.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        // Both fields are filled before preInvoke. The empty signature string and the empty
        // argument array describe a no-argument call to checkSecurity.
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[0];

        // the body of the method
        try {
            // preInvoke sits outside the inner try, so if it throws a RemoteException there is no
            // request context to clean up. postInvoke is then not called, and the outer catch
            // handles the exception directly.
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                // The instance comes from the entity context tied to the request's current
                // transaction. It is stored in invocationContext before checkSecurity, so the
                // check has the target bean as well as the arguments.
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                // The security check runs before bmcalled is set and before any bean code. A
                // refused call therefore reaches postInvoke without this method having set
                // bmcalled.
                checkSecurity(invocationContext);
                // Set right before the bean method runs, so postInvoke can tell, through the
                // shared request context, that the bean was actually entered.
                _jr.bmcalled = true;
                return bmi.getName();
            } catch (javax.ejb.AccessLocalException sex) {
                // AccessLocalException is an EJBException and so a RuntimeException, which is why
                // this catch must come before the RuntimeException catch. It becomes a
                // java.rmi.AccessException and is deliberately not stored in sysExc, unlike the
                // other failures.
                throw new java.rmi.AccessException("Security Exception thrown by an enterprise Bean", sex);
            } catch (RuntimeException rtex) {
                // Recording the exception in sysExc before wrapping it lets postInvoke, which runs
                // in the finally block, see that the call ended in a system failure.
                _jr.sysExc = rtex;
                throw new java.rmi.RemoteException("RuntimeException thrown by an enterprise Bean", rtex);
            } catch (java.lang.Error ex) {
                // Errors get the same treatment as runtime exceptions: stored in sysExc, then
                // wrapped so the caller only sees a checked RemoteException.
                _jr.sysExc = ex;
                throw new java.rmi.RemoteException("Error thrown by an enterprise Bean", ex);
            } catch (java.rmi.RemoteException e) {
                // A RemoteException from getICtx or checkSecurity is recorded and passed on
                // unwrapped.
                _jr.sysExc = e;
                throw e;
            } finally {
                // Runs on every exit after a successful preInvoke, whether the method returns
                // normally or throws through any of the catches above.
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            // Catches RemoteExceptions from preInvoke, from the inner catches (including the
            // AccessException) and from postInvoke. Each one goes to the Carol utility, and is
            // then rethrown unchanged if that call returns.
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>setName</code> method updates
     * the bean's <code>name</code> field
     * through the bean instance.
     *
     * @exception java.rmi.RemoteException
     */
    public void setName(java.lang.String pValue)
            throws java.rmi.RemoteException {
        // Same request cycle as getName, except that this call writes the bean's name.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        // The single argument is carried so checkSecurity can see it. A null name is passed as a
        // one-element array holding null.
        invocationContext.arguments = new Object[] { pValue };

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                // Any change the bean makes happens inside the transaction held by _jr, and
                // postInvoke runs after it.
                bmi.setName(pValue);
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>getBedCount</code> method reads
     * the bean's <code>bedCount</code> field
     * through the bean instance.
     *
     * @return <code>int</code>
     * @exception java.rmi.RemoteException
     */
    public int getBedCount() throws java.rmi.RemoteException {
        // Same cycle as getName, returning the bean's bed count as a primitive int.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[0];

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                // The int comes straight from the bean instance found for the current transaction.
                return bmi.getBedCount();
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>getDeckLevel</code> method reads
     * the bean's <code>deckLevel</code> field
     * through the bean instance.
     *
     * @return <code>int</code>
     * @exception java.rmi.RemoteException
     */
    public int getDeckLevel() throws java.rmi.RemoteException {
        // Same cycle as getName, returning the bean's deck level.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[0];

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                return bmi.getDeckLevel();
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>getShipId</code> method reads
     * the bean's <code>shipId</code> field
     * through the bean instance.
     *
     * @return <code>int</code>
     * @exception java.rmi.RemoteException
     */
    public int getShipId() throws java.rmi.RemoteException {
        // Same cycle as getName, returning the bean's ship id.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[0];

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                return bmi.getShipId();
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>setDeckLevel</code> method updates
     * the bean's <code>deckLevel</code> field
     * through the bean instance.
     *
     * @exception java.rmi.RemoteException
     */
    public void setDeckLevel(int pValue)
            throws java.rmi.RemoteException {
        // Same cycle as setName for the deck level.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        // The primitive is boxed because arguments is an Object array. For example, a deck level
        // of 3 is carried as Integer 3 for checkSecurity, while the bean still receives the plain
        // int.
        invocationContext.arguments = new Object[] {  new Integer(pValue) };

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                bmi.setDeckLevel(pValue);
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>setShipId</code> method updates
     * the bean's <code>shipId</code> field
     * through the bean instance.
     *
     * @exception java.rmi.RemoteException
     */
    public void setShipId(int pValue)
            throws java.rmi.RemoteException {
        // Same cycle as setDeckLevel, writing the ship id.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        // Boxed the same way as in setDeckLevel; the bean receives the original int.
        invocationContext.arguments = new Object[] {  new Integer(pValue) };

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                bmi.setShipId(pValue);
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /**
     * The <code>setBedCount</code> method updates
     * the bean's <code>bedCount</code> field
     * through the bean instance.
     *
     * @exception java.rmi.RemoteException
     */
    public void setBedCount(int pValue)
            throws java.rmi.RemoteException {
        // Same cycle as setDeckLevel, writing the bed count.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[] {  new Integer(pValue) };

        // the body of the method
        try {
            org.objectweb.jonas_ejb.container.RequestCtx _jr =
                    preInvoke(2);
            try {
                com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                    (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, true).getInstance();
                invocationContext.bean = bmi;
                checkSecurity(invocationContext);
                _jr.bmcalled = true;
                // The value is passed as is. Any range rule for bed counts would have to live in
                // the bean, because none is checked here.
                bmi.setBedCount(pValue);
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }

    /*
     * Marks the bean instance of the current transaction as removed.
     */
    public void remove()
           throws java.rmi.RemoteException,
                  javax.ejb.RemoveException {
        // Removal uses the same transaction and exception handling as the business methods, but it
        // does not call into the bean instance.
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext =
                new org.objectweb.jonas_ejb.lib.EJBInvocation();
        invocationContext.methodPermissionSignature = "";
        invocationContext.arguments = new Object[0];

        // the body of the method
        try {
            // Same preInvoke code as the business methods. If it fails, the outer catch handles
            // the exception and postInvoke is not called.
            org.objectweb.jonas_ejb.container.RequestCtx _jr = preInvoke(2);
            try {
                // Unlike the business methods, the security check runs before the context is
                // fetched, and invocationContext.bean is never assigned here.
                checkSecurity(invocationContext);
                org.objectweb.jonas_ejb.container.JEntityContext ictx = bs.getICtx(_jr.currTx, true);
                // mark the bean to be removed
                _jr.bmcalled = true;
                // Only flags the context for the current transaction; no bean method is invoked in
                // this method. bmcalled is set just before, so postInvoke treats the request as
                // having reached the bean.
                ictx.setRemoved();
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
                postInvoke(_jr);
            }
        }
        catch (java.rmi.RemoteException e) {
            org.objectweb.carol.rmi.exception.RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }


    /**
     * Get the Primary Key of the bean
     */
    public Object getPrimaryKey() {
        try {
            // The inherited key is a PName, and the home, cast to Coder, turns it into the key a
            // client expects. A home that is not a Coder, a key that is not a PName, or a failed
            // encode all land in the catch below.
            return ((org.objectweb.jonas_ejb.container.jorm.Coder) getEJBHome()).encode((org.objectweb.jorm.naming.api.PName)
                    super.getPrimaryKey());
        } catch (Exception e) {
            // Any failure is logged at ERROR level and rethrown as an unchecked EJBException, so
            // callers of getPrimaryKey never see a checked exception.
            TraceEjb.interp.log(BasicLevel.ERROR,
                                "Impossible to translate the PName in Primary key",
                                e);
            throw new javax.ejb.EJBException("Impossible to translate the PName in Primary key", e);
        }
    }

    /**
     * Get the PName of the bean
     */
    public org.objectweb.jorm.naming.api.PName getPName() {
        // Returns the inherited key as a PName without any encoding, unlike getPrimaryKey. A key
        // of another type would throw ClassCastException.
        return (org.objectweb.jorm.naming.api.PName) super.getPrimaryKey();
    }


    /**
     * Returns the Cabin-to-Reservation relationship set read from the bean instance. These
     * relationship methods all run without a security check and report every failure as an
     * EJBException.
     */
    public java.util.Set jonasGetJonasCMRCabin_Reservation() {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        java.util.Set returnValue = null;
        // the body of the method
        try {
            // These methods pass a different code to preInvoke than the business methods. A
            // RemoteException here is wrapped right away, and postInvoke is not called because no
            // request context exists yet.
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            // The instance is looked up with false as the second argument, where the business
            // methods pass true, and neither checkSecurity nor an invocation context is used.
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            returnValue = bmi.jonasGetJonasCMRCabin_Reservation();
        } catch (javax.ejb.EJBException sex) {
            // An EJBException is a RuntimeException, so this catch must stay before the next one.
            // It is recorded and rethrown as is, not wrapped a second time.
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            // The Error's text is appended to the message instead of being passed as the cause.
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            // If postInvoke throws, the new EJBException replaces any exception already leaving
            // the try block, and for the getter methods it also prevents the normal return.
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
        // Reached only when the bean call and postInvoke both finished without throwing. The set
        // is returned exactly as the bean produced it.
        return returnValue;
    }


    /**
     * Hands a whole new Cabin-to-Reservation set to the bean within the current request cycle; the
     * set is passed through unchanged.
     */
    public void jonasSetJonasCMRCabin_Reservation(java.util.Set oneToMany) {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        // the body of the method
        try {
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            // The set reaches the bean exactly as given, null included; this method does not copy
            // or check it.
            bmi.jonasSetJonasCMRCabin_Reservation(oneToMany);
        } catch (javax.ejb.EJBException sex) {
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
    }

    /**
     * Adds one Reservation to this Cabin's relationship through the bean, using the same cycle and
     * EJBException wrapping as the set accessor.
     */
    public void jonasAddJonasCMRCabin_Reservation(com.bratedex.reservation.JOnASReservationEJBCoherenceHelper reservation) {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        // the body of the method
        try {
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            // Whether a duplicate or null reservation is accepted depends only on the bean method,
            // because nothing is checked here.
            bmi.jonasAddJonasCMRCabin_Reservation(reservation);
        } catch (javax.ejb.EJBException sex) {
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
    }

    /**
     * Removes one Reservation from this Cabin's relationship through the bean, using the same
     * cycle as the add method.
     */
    public void jonasRemoveJonasCMRCabin_Reservation(com.bratedex.reservation.JOnASReservationEJBCoherenceHelper reservation) {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        // the body of the method
        try {
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            // A reservation that is not in the relationship is passed on all the same; how that
            // case is handled rests with the bean.
            bmi.jonasRemoveJonasCMRCabin_Reservation(reservation);
        } catch (javax.ejb.EJBException sex) {
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
    }

    /**
     * Reads the Ship on the other side of this Cabin's one-to-one relationship through the bean,
     * within the current request cycle.
     */
    public com.bratedex.ship.JOnASShipEJBCoherenceHelper jonasGetShip() {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        com.bratedex.ship.JOnASShipEJBCoherenceHelper returnValue = null;
        // the body of the method
        try {
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            // The value is kept in returnValue and returned only after postInvoke has finished. It
            // may be null if the bean holds no ship.
            returnValue = bmi.jonasGetShip();
        } catch (javax.ejb.EJBException sex) {
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
        return returnValue;
    }

    /**
     * Replaces the Ship on the other side of this Cabin's one-to-one relationship, using the same
     * request cycle and EJBException wrapping as the other relationship methods.
     */
    public void jonasSetShip(com.bratedex.ship.JOnASShipEJBCoherenceHelper oneToOne) {
        TraceEjb.interp.log(BasicLevel.DEBUG,"");
        // local variables to implement stub's behavior
        org.objectweb.jonas_ejb.lib.EJBInvocation invocationContext = null;
        org.objectweb.jonas_ejb.container.RequestCtx _jr;
        // the body of the method
        try {
            _jr = preInvoke(3);
        } catch (java.rmi.RemoteException e) {
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        }
        try {
            com.bratedex.cabin.JOnASCabinEJB33428339Bean bmi =
                (com.bratedex.cabin.JOnASCabinEJB33428339Bean) bs.getICtx(_jr.currTx, false).getInstance();
            _jr.bmcalled = true;
            // The given ship, possibly null, is handed to the bean unchanged; any update of the
            // Ship's side of the relationship is left to the bean.
            bmi.jonasSetShip(oneToOne);
        } catch (javax.ejb.EJBException sex) {
            _jr.sysExc = sex;
            throw sex;
        } catch (RuntimeException rtex) {
            _jr.sysExc = rtex;
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", rtex);
        } catch (java.lang.Error ex) {
            _jr.sysExc = ex;
            throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + ex);
        } catch (java.rmi.RemoteException e) {
            _jr.sysExc = e;
            // Rethrow in an EJBException?
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
        } finally {
            try {
                postInvoke(_jr);
            } catch (java.rmi.RemoteException e) {
                // Rethrow in an EJBException?
                throw new javax.ejb.EJBException("Remote Exception raised:", e);
            }
        }
    }

}
