// Stand-in for JORM's MultiplePNameIterator (ObjectWeb JORM, not served in a version this code fits):
// iterates over a class extent and then over the extents of its sub classes.
package org.objectweb.jorm.lib;

import java.util.NoSuchElementException;

import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PNameIterator;

public class MultiplePNameIterator implements PNameIterator {
    private final PClassMapping[] subPCMs;
    private final Object connection;
    private final boolean prefetch;
    private final Object owner;
    private PNameIterator current;
    private int next = 0;

    public MultiplePNameIterator(PClassMapping[] subPCMs, PNameIterator first, Object connection,
            boolean prefetch, Object owner) {
        this.subPCMs = subPCMs;
        this.current = first;
        this.connection = connection;
        this.prefetch = prefetch;
        this.owner = owner;
    }

    public MultiplePNameIterator(PClassMapping[] subPCMs, Object connection, boolean prefetch, Object owner) {
        this(subPCMs, null, connection, prefetch, owner);
    }

    public boolean hasNext() {
        while (current == null || !current.hasNext()) {
            if (next >= subPCMs.length) {
                return false;
            }
            try {
                current = subPCMs[next++].getPNameIterator(connection, true, prefetch, owner);
            } catch (PException e) {
                throw new NoSuchElementException("Cannot iterate over a sub class: " + e.getMessage());
            }
        }
        return true;
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return current.next();
    }

    public void close() {
        if (current != null) {
            current.close();
        }
    }
}
