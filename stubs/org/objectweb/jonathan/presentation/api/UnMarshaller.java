// Stand-in for Jonathan's UnMarshaller (ObjectWeb Jonathan, not served): reads a message written by the
// Marshaller stand-in, over Java serialization; classes resolve through the thread's context class loader
// (the one a skeleton sets) first.
package org.objectweb.jonathan.presentation.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.objectweb.jonathan.apis.kernel.JonathanException;

/**
 * A message being read, values in the order they were written.
 */
public class UnMarshaller {

    private final byte[] message;
    private ObjectInputStream in;
    private boolean closed;

    /**
     * @param message the bytes of a message (see {@link Marshaller#toByteArray()})
     */
    public UnMarshaller(byte[] message) {
        this.message = message.clone();
    }

    /**
     * @return the next int
     * @throws JonathanException if the message holds no int there
     */
    public int readInt() throws JonathanException {
        try {
            return stream().readInt();
        } catch (IOException e) {
            throw new JonathanException("cannot read int", e);
        }
    }

    /**
     * @return the next boolean
     * @throws JonathanException if the message holds no boolean there
     */
    public boolean readBoolean() throws JonathanException {
        try {
            return stream().readBoolean();
        } catch (IOException e) {
            throw new JonathanException("cannot read boolean", e);
        }
    }

    /**
     * @return the next object
     * @throws JonathanException if the message holds no object there, or its class is unknown
     */
    public Object readValue() throws JonathanException {
        try {
            return stream().readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new JonathanException("cannot read value", e);
        }
    }

    /** Ends the reading: the message is read no further. */
    public void close() {
        closed = true;
    }

    private ObjectInputStream stream() throws IOException {
        if (closed) {
            throw new IOException("message closed");
        }
        if (in == null) {
            in = new In(new ByteArrayInputStream(message));
        }
        return in;
    }

    /** Object stream resolving classes through the context class loader first. */
    private static final class In extends ObjectInputStream {

        In(InputStream is) throws IOException {
            super(is);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
                try {
                    return Class.forName(desc.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // fall back on the default resolution (primitives, this class's loader)
                }
            }
            return super.resolveClass(desc);
        }
    }
}
