/*
 * Handle to a remote customer bean that keeps only the Integer primary key and rebuilds the remote
 * object on demand with the home's findByPrimaryKey. The key is read once at construction; if
 * getPrimaryKey throws, pk is left null.
 */
package com.bratedex.customer;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

import org.objectweb.carol.rmi.exception.RmiUtility;
import org.objectweb.jonas_ejb.container.JEntityHandle;

public class JOnASCustomerEJB_936877869Handle extends JEntityHandle{
    static Class customerHomeRemoteClass;
    public JOnASCustomerEJB_936877869Handle(JOnASCustomerEJB_936877869Remote ejbo) {
        super(ejbo);
        try {
            pk  = (Integer)ejbo.getPrimaryKey();
        } catch (Exception  e) {
            pk = null;
        }  
    }

    public EJBObject getEJBObject()
        throws RemoteException {
        try {
            EJBObject remoteObject = null;
            try {
                // The home class is resolved once into the static field and reused; any failure
                // while narrowing or finding is wrapped as RemoteException with the original
                // cause.
                remoteObject = ((CustomerHomeRemote) PortableRemoteObject.narrow(homehandle.getEJBHome(), customerHomeRemoteClass == null ? (customerHomeRemoteClass = classForName("com.bratedex.customer.CustomerHomeRemote")) : customerHomeRemoteClass)).findByPrimaryKey((java.lang.Integer) pk);
            } catch (Exception _e) {
                                    
                throw new java.rmi.RemoteException("JOnASCustomerEJB_936877869Handle.getEJBObject(): " + _e, _e);
            }
			return remoteObject;
        } catch (RemoteException re) {
           // RmiUtility.rethrowRmiException gets the exception first; if it returns, the same
           // exception is thrown.
           RmiUtility.rethrowRmiException(re);
           throw re;
        }
    }
    /**
     * ClassNotFoundException becomes NoClassDefFoundError, an Error, so the catch of Exception in
     * getEJBObject does not wrap it.
     */
    static Class classForName(String name)
    {
        try 
        {
            return Class.forName(name);
        } 
        catch (ClassNotFoundException e) 
        {
            // Converts to a LinkageError
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
 }
