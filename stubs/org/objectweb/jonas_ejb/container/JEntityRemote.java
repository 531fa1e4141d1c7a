// Stand-in for JOnAS 4's JEntityRemote (the JOnAS EJB container, not served): the base of a bean's
// generated remote object, exported with the JDK's UnicastRemoteObject so that RMI uses the
// generated _Stub class.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import org.objectweb.jonas_ejb.lib.EJBInvocation;

public abstract class JEntityRemote extends UnicastRemoteObject implements EJBObject {
    protected transient JEntityFactory bf;
    protected transient JEntitySwitch bs;

    public JEntityRemote(JEntityFactory bf) throws RemoteException {
        super();
        this.bf = bf;
    }

    public RequestCtx preInvoke(int txa) throws RemoteException {
        bs.enter();
        return new RequestCtx();
    }

    public void postInvoke(RequestCtx rc) throws RemoteException {
        bs.leave(rc);
    }

    /** No security role is declared: every call passes. */
    public void checkSecurity(EJBInvocation ejbInv) {
    }

    public EJBHome getEJBHome() {
        return bf.getHome();
    }

    /** The PName of the identity. */
    public Object getPrimaryKey() {
        return bs.getPrimaryKey();
    }

    /** True when obj is an object of the same bean with the same primary key. */
    public boolean isIdentical(EJBObject obj) throws RemoteException {
        return obj != null && bf.getHome().remoteInterface().isInstance(obj)
                && getPrimaryKey().equals(obj.getPrimaryKey());
    }
}
