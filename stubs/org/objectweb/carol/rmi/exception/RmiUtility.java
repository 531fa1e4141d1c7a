// Stand-in for Carol's RmiUtility (ObjectWeb Carol, not served in a usable form: served Carol 2.0.5 initialises
// its own configuration on first use, which takes over JNDI and PortableRemoteObject, and needs commons-logging).
// Same rule as Carol's: nothing to do over JRMP; over IIOP the RemoteException becomes its CORBA system exception.
package org.objectweb.carol.rmi.exception;

import java.rmi.AccessException;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;

import javax.transaction.InvalidTransactionException;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

import org.objectweb.carol.util.configuration.CarolCurrentConfiguration;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.TRANSACTION_REQUIRED;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;

/**
 * Rethrows a remote exception in the form the current protocol expects.
 */
public final class RmiUtility {

    private RmiUtility() {
    }

    /**
     * When the current protocol is iiop, throws the CORBA system exception matching <code>e</code>
     * (as the RMI-IIOP mapping does); otherwise, or for any other exception, returns and the caller
     * throws <code>e</code> itself.
     * @param e the exception about to be thrown to the client
     */
    public static void rethrowRmiException(Exception e) {
        if (!"iiop".equals(CarolCurrentConfiguration.getCurrent().getCurrentRMIName())) {
            return;
        }
        String msg = String.valueOf(e);
        if (e instanceof MarshalException) {
            throw new MARSHAL(msg);
        } else if (e instanceof NoSuchObjectException) {
            throw new OBJECT_NOT_EXIST(msg);
        } else if (e instanceof AccessException) {
            throw new NO_PERMISSION(msg);
        } else if (e instanceof TransactionRequiredException) {
            throw new TRANSACTION_REQUIRED(msg);
        } else if (e instanceof TransactionRolledbackException) {
            throw new TRANSACTION_ROLLEDBACK(msg);
        } else if (e instanceof InvalidTransactionException) {
            throw new INVALID_TRANSACTION(msg);
        }
    }
}
