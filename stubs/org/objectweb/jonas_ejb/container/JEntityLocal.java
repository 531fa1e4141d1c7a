// Stand-in for JOnAS 4's JEntityLocal (the JOnAS EJB container, not served): the base of a bean's
// generated local object, bound to one entity switch.
package org.objectweb.jonas_ejb.container;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;

import org.objectweb.jonas_ejb.lib.EJBInvocation;

public abstract class JEntityLocal implements EJBLocalObject {
    protected JEntityFactory bf;
    protected JEntitySwitch bs;

    public JEntityLocal(JEntityFactory bf) {
        this.bf = bf;
    }

    public RequestCtx preInvoke(int txa) {
        bs.enter();
        return new RequestCtx();
    }

    public void postInvoke(RequestCtx rc) {
        bs.leave(rc);
    }

    /** No security role is declared: every call passes. */
    public void checkSecurity(EJBInvocation ejbInv) {
    }

    public EJBLocalHome getEJBLocalHome() {
        return bf.getLocalHome();
    }

    /** The PName of the identity. */
    public Object getPrimaryKey() {
        return bs.getPrimaryKey();
    }

    public boolean isIdentical(EJBLocalObject obj) {
        return obj instanceof JEntityLocal && ((JEntityLocal) obj).bs == bs;
    }
}
