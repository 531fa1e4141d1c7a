// Stand-in for JOnAS 4's JEntityContext (the JOnAS EJB container, not served): the EntityContext
// of one bean instance, bound to the entity switch of the identity it holds.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;
import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.ejb.TimerService;
import javax.transaction.UserTransaction;

import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jorm.naming.api.PName;

public class JEntityContext implements EntityContext {
    private final JEntityFactory bf;
    private final EntityBean instance;
    private JEntitySwitch es;
    private boolean dirty;
    private int state;

    public JEntityContext(JEntityFactory bf, EntityBean instance) {
        this.bf = bf;
        this.instance = instance;
    }

    public EntityBean getInstance() {
        return instance;
    }

    public JEntityFactory getEntityFactory() {
        return bf;
    }

    public JEntitySwitch getEntitySwitch() {
        return es;
    }

    public void setEntitySwitch(JEntitySwitch es) {
        this.es = es;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** The instance's state in a home call (2 ready, 4 finding). */
    public void setState(int state) {
        this.state = state;
    }

    /** The instance has just been created and stored. */
    public void setNewInstance() {
        state = 2;
    }

    /** Removes the instance's identity: ejbRemove, then its switch forgets it. */
    public void setRemoved() throws RemoteException, RemoveException {
        instance.ejbRemove();
        es.removed();
    }

    /** The local object of the instance's identity, or null when the bean has none. */
    public EJBLocalObject get2EJBLocalObject() {
        return es.getLocal();
    }

    public EJBLocalObject getEJBLocalObject() {
        EJBLocalObject local = get2EJBLocalObject();
        if (local == null) {
            throw new IllegalStateException("No local interface for this bean");
        }
        return local;
    }

    public EJBObject getEJBObject() {
        try {
            EJBObject remote = es.getRemote();
            if (remote == null) {
                throw new IllegalStateException("No remote interface for this bean");
            }
            return remote;
        } catch (RemoteException e) {
            throw new EJBException(e);
        }
    }

    public Object getPrimaryKey() {
        try {
            return ((Coder) (bf.getLocalHome() != null ? (Object) bf.getLocalHome() : bf.getHome()))
                    .encode((PName) es.getPrimaryKey());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot encode the primary key: " + e);
        }
    }

    public EJBHome getEJBHome() {
        return bf.getHome();
    }

    public EJBLocalHome getEJBLocalHome() {
        return bf.getLocalHome();
    }

    public Properties getEnvironment() {
        return new Properties();
    }

    public Identity getCallerIdentity() {
        throw new UnsupportedOperationException("No security in this container");
    }

    /**
     * This stub always throws, while the EJB EntityContext contract has getCallerPrincipal return
     * a non-null Principal.
     */
    public Principal getCallerPrincipal() {
        throw new UnsupportedOperationException("No security in this container");
    }

    public boolean isCallerInRole(Identity role) {
        return false;
    }

    public boolean isCallerInRole(String role) {
        // This stub answers false for every role, unlike a container that checks the caller
        // against the roles it has declared.
        return false;
    }

    public UserTransaction getUserTransaction() {
        throw new IllegalStateException("Entity beans have no UserTransaction");
    }

    public void setRollbackOnly() {
        throw new IllegalStateException("No transaction");
    }

    public boolean getRollbackOnly() {
        throw new IllegalStateException("No transaction");
    }

    public TimerService getTimerService() {
        throw new IllegalStateException("No timer service in this container");
    }
}
