// Stand-in for Jonathan's Marshaller (ObjectWeb Jonathan, not served): writes a message over Java serialization
// into memory. As RMI does, an exported remote object is written as its stub.
package org.objectweb.jonathan.presentation.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;

import org.objectweb.jonathan.apis.kernel.JonathanException;

/**
 * A message being written: values in order, read back by an {@link UnMarshaller} over {@link #toByteArray()}.
 */
public class Marshaller {

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final ObjectOutputStream out;

    /** An empty message. */
    public Marshaller() {
        try {
            out = new Out(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param i the int to write
     * @throws JonathanException if it can't be written
     */
    public void writeInt(int i) throws JonathanException {
        try {
            out.writeInt(i);
        } catch (IOException e) {
            throw new JonathanException("cannot write int", e);
        }
    }

    /**
     * @param b the boolean to write
     * @throws JonathanException if it can't be written
     */
    public void writeBoolean(boolean b) throws JonathanException {
        try {
            out.writeBoolean(b);
        } catch (IOException e) {
            throw new JonathanException("cannot write boolean", e);
        }
    }

    /**
     * @param value the object to write (serializable, remote or null)
     * @throws JonathanException if it can't be written
     */
    public void writeValue(Object value) throws JonathanException {
        try {
            out.writeObject(value);
        } catch (IOException e) {
            throw new JonathanException("cannot write value " + value, e);
        }
    }

    /**
     * @return the message written so far
     */
    public byte[] toByteArray() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Object stream writing exported remote objects as their stubs. */
    private static final class Out extends ObjectOutputStream {

        Out(OutputStream os) throws IOException {
            super(os);
            enableReplaceObject(true);
        }

        @Override
        protected Object replaceObject(Object obj) {
            if (obj instanceof Remote) {
                try {
                    return RemoteObject.toStub((Remote) obj); // a stub stays itself
                } catch (NoSuchObjectException e) {
                    return obj; // not exported: written as it is
                }
            }
            return obj;
        }
    }
}
