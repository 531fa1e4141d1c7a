// Stand-in for JOnAS 4's JEntitySwitch (the JOnAS EJB container, not served): one bean identity,
// its instance, and its local and remote objects. Calls run outside transactions: the outermost
// call on an identity loads its state before and stores it after, as JOnAS does without a transaction.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.NoSuchObjectLocalException;
import javax.transaction.Transaction;

public abstract class JEntitySwitch {
    JEntityFactory bf;
    Object pk;
    JEntityContext ictx;
    boolean loaded;
    boolean removed;
    private int depth;
    private JEntityLocal local;
    private JEntityRemote remote;

    public Object getPrimaryKey() {
        return pk;
    }

    public synchronized JEntityLocal getLocal() {
        if (local == null && bf.getLocalHome() != null) {
            local = bf.getLocalHome().createLocalObject();
            local.bs = this;
        }
        return local;
    }

    public synchronized JEntityRemote getRemote() throws RemoteException {
        if (remote == null && bf.getHome() != null) {
            remote = bf.getHome().createRemoteObject();
            remote.bs = this;
        }
        return remote;
    }

    /** The context holding this identity's instance, its state loaded. */
    public JEntityContext getICtx(Transaction tx, boolean checkr) throws RemoteException {
        if (removed) {
            throw new NoSuchObjectLocalException("The object " + pk + " has been removed");
        }
        if (ictx == null) {
            ictx = bf.getJContext(this);
        }
        if (!loaded) {
            ((EntityBean) ictx.getInstance()).ejbLoad();
            loaded = true;
        }
        return ictx;
    }

    /** As getICtx, with the context bctx the caller offers for the instance. */
    public JEntityContext getICtx(Transaction tx, JEntityContext bctx) throws RemoteException {
        if (ictx == null) {
            ictx = bctx;
            bctx.setEntitySwitch(this);
        } else if (ictx != bctx) {
            bf.releaseJContext(bctx);
        }
        return getICtx(tx, true);
    }

    /** Ends the creation of this identity: its instance's state is stored. */
    public void bindICtx(Transaction tx, JEntityContext bctx) throws RemoteException {
        ictx = bctx;
        bctx.setEntitySwitch(this);
        leave(null);
    }

    /** Binds bctx to this identity when it has no instance yet; false when bctx is not taken. */
    public boolean tryBindICtx(Transaction tx, JEntityContext bctx) throws RemoteException {
        if (ictx != null) {
            return false;
        }
        ictx = bctx;
        bctx.setEntitySwitch(this);
        loaded = false;
        return true;
    }

    /** A call on this identity begins. */
    void enter() {
        depth++;
    }

    /** A call on this identity ends: the outermost one stores the state, unless it failed. */
    void leave(RequestCtx rc) {
        if (--depth > 0 || !loaded) {
            return;
        }
        loaded = false;
        if (!removed && ictx != null && (rc == null || rc.sysExc == null)) {
            try {
                ((EntityBean) ictx.getInstance()).ejbStore();
            } catch (RemoteException e) {
                throw new EJBException(e);
            }
        }
    }

    /** The identity is gone: its instance goes back to the pool. */
    void removed() {
        removed = true;
        loaded = false;
        bf.removeEJB((org.objectweb.jorm.naming.api.PName) pk);
        if (ictx != null) {
            JEntityContext old = ictx;
            ictx = null;
            bf.releaseJContext(old);
        }
    }
}
