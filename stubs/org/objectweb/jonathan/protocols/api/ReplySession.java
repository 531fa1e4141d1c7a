// Stand-in for Jonathan's ReplySession (ObjectWeb Jonathan, not served): where a skeleton sends its reply.
// Plain: it keeps the reply sent, for the caller to read back.
package org.objectweb.jonathan.protocols.api;

import org.objectweb.jonathan.apis.kernel.JonathanException;
import org.objectweb.jonathan.presentation.api.Marshaller;
import org.objectweb.jonathan.presentation.api.UnMarshaller;

/**
 * The reply side of one request: a normal reply or an exception reply, sent once.
 */
public class ReplySession {

    private Marshaller prepared;
    private boolean preparedException;
    private byte[] reply;
    private boolean exceptionReply;
    private boolean closed;

    /**
     * @return a marshaller for a normal reply
     */
    public Marshaller prepareReply() {
        return prepare(false);
    }

    /**
     * @return a marshaller for an exception reply (the exception written as its value)
     */
    public Marshaller prepareExceptionReply() {
        return prepare(true);
    }

    /**
     * Sends a reply prepared on this session.
     * @param m the marshaller from {@link #prepareReply()} or {@link #prepareExceptionReply()}
     * @throws JonathanException if <code>m</code> is not the one prepared, or the session is closed
     */
    public void send(Marshaller m) throws JonathanException {
        if (closed || m == null || m != prepared) {
            throw new JonathanException(closed ? "session closed" : "reply not prepared on this session");
        }
        reply = m.toByteArray();
        exceptionReply = preparedException;
        prepared = null;
    }

    /** Ends the session: nothing more is sent. */
    public void close() {
        closed = true;
    }

    /**
     * @return the reply sent, to read; null if none was sent
     */
    public UnMarshaller getReply() {
        return reply == null ? null : new UnMarshaller(reply);
    }

    /**
     * @return whether the reply sent is an exception reply
     */
    public boolean isExceptionReply() {
        return exceptionReply;
    }

    private Marshaller prepare(boolean exception) {
        prepared = new Marshaller();
        preparedException = exception;
        return prepared;
    }
}
