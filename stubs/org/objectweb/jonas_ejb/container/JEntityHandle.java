// Stand-in for JOnAS 4's JEntityHandle (the JOnAS EJB container, not served): the base of a bean's
// generated handle: its home's handle and its primary key.
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

public abstract class JEntityHandle implements Handle {
    protected Object pk;
    protected HomeHandle homehandle;

    public JEntityHandle(JEntityRemote ejbo) {
        try {
            homehandle = ejbo.getEJBHome().getHomeHandle();
        } catch (RemoteException e) {
            throw new EJBException("Cannot get the home handle", e);
        }
    }
}
