// Stand-in for JOnAS 4's JEntityHome (the JOnAS EJB container, not served): the base of a bean's
// generated remote home, exported with the JDK's UnicastRemoteObject so that RMI uses the
// generated Home_Stub class.
package org.objectweb.jonas_ejb.container;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

public abstract class JEntityHome extends UnicastRemoteObject implements EJBHome {
    protected transient EntityDesc dd;
    protected transient JEntityFactory bf;

    public JEntityHome(EntityDesc dd, JEntityFactory bf) throws RemoteException {
        super();
        this.dd = dd;
        this.bf = bf;
    }

    /**
     * This stub ignores txa and returns a bare RequestCtx, so the call gets none of the
     * transaction handling that the JOnAS home applies for that attribute.
     */
    public RequestCtx preInvoke(int txa) throws RemoteException {
        return new RequestCtx();
    }

    public void postInvoke(RequestCtx rc) {
    }

    /** No security role is declared: every call passes. */
    public void checkSecurity(EJBInvocation ejbInv) {
    }

    /** A new remote object of the bean. */
    public abstract JEntityRemote createRemoteObject() throws RemoteException;

    Class remoteInterface() {
        return load(dd.get("remoteInterface"));
    }

    private static Class load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new EJBException("Class of the descriptor not found: " + name, e);
        }
    }

    public EJBMetaData getEJBMetaData() throws RemoteException {
        return new MetaData((EJBHome) RemoteObject.toStub(this), load(dd.get("homeInterface")),
                remoteInterface(), load(dd.get("primaryKey")));
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        return new JHomeHandle((EJBHome) RemoteObject.toStub(this));
    }

    public void remove(Handle handle) throws RemoteException, RemoveException {
        handle.getEJBObject().remove();
    }

    /** Removes the object of primary key pk. */
    public void remove(Object pk) throws RemoteException, RemoveException {
        PName pname;
        try {
            pname = ((Coder) this).decode(pk);
        } catch (PException e) {
            throw new RemoveException("Bad primary key " + pk + ": " + e.getMessage());
        }
        JEntitySwitch es = bf.getEJB(pname);
        JEntityContext ctx;
        try {
            ctx = es.getICtx(null, true);
        } catch (EJBException e) {
            es.removed();
            throw new RemoveException("No object of primary key " + pk);
        }
        ctx.setRemoved();
    }

    /** The home's handle: its stub, which gives the home back. */
    static class JHomeHandle implements HomeHandle {
        private final EJBHome home;

        JHomeHandle(EJBHome home) {
            this.home = home;
        }

        public EJBHome getEJBHome() {
            return home;
        }
    }

    /** The bean's meta data, sent to the client. */
    static class MetaData implements EJBMetaData, Serializable {
        private final EJBHome home;
        private final Class homeClass;
        private final Class remoteClass;
        private final Class pkClass;

        MetaData(EJBHome home, Class homeClass, Class remoteClass, Class pkClass) {
            this.home = home;
            this.homeClass = homeClass;
            this.remoteClass = remoteClass;
            this.pkClass = pkClass;
        }

        public EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return homeClass;
        }

        public Class getRemoteInterfaceClass() {
            return remoteClass;
        }

        public Class getPrimaryKeyClass() {
            return pkClass;
        }

        public boolean isSession() {
            return false;
        }

        public boolean isStatelessSession() {
            return false;
        }
    }
}
