// Stand-in for JOTM's Current, the transaction manager of JOnAS (not served): calls run outside
// a transaction, as the beans here need none.
package org.objectweb.jotm;

import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class Current implements TransactionManager {
    public Transaction getTransaction() {
        return null;
    }

    public void begin() throws NotSupportedException {
        throw new NotSupportedException("Calls run outside transactions");
    }

    public void commit() {
        throw new IllegalStateException("No transaction");
    }

    public void rollback() {
        throw new IllegalStateException("No transaction");
    }

    public void setRollbackOnly() {
        throw new IllegalStateException("No transaction");
    }

    public int getStatus() {
        return javax.transaction.Status.STATUS_NO_TRANSACTION;
    }

    public void setTransactionTimeout(int seconds) throws SystemException {
    }

    public Transaction suspend() {
        return null;
    }

    public void resume(Transaction tx) {
    }
}
