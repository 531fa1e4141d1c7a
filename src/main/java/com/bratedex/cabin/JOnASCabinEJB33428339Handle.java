/*
 * Holds an entity bean's Integer primary key so its remote object can be found again later. The
 * constructor copies the key into the inherited pk field. getEJBObject narrows the home from the
 * inherited home handle to the Cabin remote home and calls findByPrimaryKey with that key. Any
 * lookup failure is wrapped in a RemoteException and offered to RmiUtility before it is rethrown.
 */
package com.bratedex.cabin;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

import org.objectweb.carol.rmi.exception.RmiUtility;
import org.objectweb.jonas_ejb.container.JEntityHandle;

public class JOnASCabinEJB33428339Handle extends JEntityHandle{
    /**
     * Loaded by getEJBObject on first use through classForName and reused on later calls.
     */
    static Class cabinHomeRemoteClass;
    public JOnASCabinEJB33428339Handle(JOnASCabinEJB33428339Remote ejbo) {
        super(ejbo);
        try {
            pk  = (Integer)ejbo.getPrimaryKey();
        } catch (Exception  e) {
            // If the key cannot be read, the handle keeps a null key, and getEJBObject later
            // passes that null to the finder.
            pk = null;
        }  
    }

    public EJBObject getEJBObject()
        throws RemoteException {
        try {
            EJBObject remoteObject = null;
            try {
                remoteObject = ((CabinHomeRemote) PortableRemoteObject.narrow(homehandle.getEJBHome(), cabinHomeRemoteClass == null ? (cabinHomeRemoteClass = classForName("com.bratedex.cabin.CabinHomeRemote")) : cabinHomeRemoteClass)).findByPrimaryKey((java.lang.Integer) pk);
            } catch (Exception _e) {
                                    
                // Every failure, including a finder miss or a failed narrow, becomes a
                // RemoteException that carries the cause.
                throw new java.rmi.RemoteException("JOnASCabinEJB33428339Handle.getEJBObject(): " + _e, _e);
            }
			return remoteObject;
        } catch (RemoteException re) {
           // RmiUtility may rethrow the exception itself; if it returns, the original exception is
           // thrown.
           RmiUtility.rethrowRmiException(re);
           throw re;
        }
    }
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
     * ClassNotFoundException handling.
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
