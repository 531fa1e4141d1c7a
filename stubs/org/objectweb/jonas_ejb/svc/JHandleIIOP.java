// Stand-in for JOnAS's JHandleIIOP (JOnAS 4 EJB container, not served): the Handle an EJBObject hands out when
// Carol's current protocol is iiop. Plain: it holds the exported object's stub instead of a CORBA IOR.
package org.objectweb.jonas_ejb.svc;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteObject;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

/**
 * Handle on a remote EJBObject: serializes with the object's stub and gives it back.
 */
public class JHandleIIOP implements Handle {

    private static final long serialVersionUID = 1L;

    /** Stub of the EJBObject. */
    private final Remote stub;

    /**
     * @param ejbObject the EJBObject, exported (or already a stub)
     * @throws EJBException if the object is not exported
     */
    public JHandleIIOP(EJBObject ejbObject) {
        try {
            stub = RemoteObject.toStub(ejbObject);
        } catch (NoSuchObjectException e) {
            throw new EJBException("EJBObject not exported: no handle", e);
        }
    }

    /**
     * @return the EJBObject this handle stands for
     * @throws RemoteException if the stub is not an EJBObject
     */
    public EJBObject getEJBObject() throws RemoteException {
        if (stub instanceof EJBObject) {
            return (EJBObject) stub;
        }
        try {
            return (EJBObject) PortableRemoteObject.narrow(stub, EJBObject.class);
        } catch (ClassCastException e) {
            throw new RemoteException("handle does not reference an EJBObject", e);
        }
    }
}
