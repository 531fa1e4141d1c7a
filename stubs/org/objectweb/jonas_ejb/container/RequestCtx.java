// Stand-in for JOnAS 4's RequestCtx (the JOnAS EJB container, not served): the context of one call.
package org.objectweb.jonas_ejb.container;

import javax.transaction.Transaction;

public class RequestCtx {
    /** The caller's transaction: always null, calls run outside a transaction. */
    public Transaction currTx;
    /** True once the bean method has been called. */
    public boolean bmcalled;
    /** The system exception the call raised, if any. */
    public Throwable sysExc;
}
