// Stand-in for JOnAS 4's JEntityLocalHome (the JOnAS EJB container, not served): the base of a
// bean's generated local home.
package org.objectweb.jonas_ejb.container;

import javax.ejb.EJBLocalHome;

import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;

public abstract class JEntityLocalHome implements EJBLocalHome {
    protected EntityDesc dd;
    protected JEntityFactory bf;

    public JEntityLocalHome(EntityDesc dd, JEntityFactory bf) {
        this.dd = dd;
        this.bf = bf;
    }

    public RequestCtx preInvoke(int txa) {
        return new RequestCtx();
    }

    public void postInvoke(RequestCtx rc) {
    }

    /** No security role is declared: every call passes. */
    public void checkSecurity(EJBInvocation ejbInv) throws java.rmi.RemoteException {
    }

    /** A new local object of the bean. */
    public abstract JEntityLocal createLocalObject();
}
