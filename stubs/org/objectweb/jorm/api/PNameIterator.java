// Stand-in for JORM's PNameIterator (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

import java.util.Iterator;

/** Iterates over the PNames of a class extent. */
public interface PNameIterator extends Iterator {
    void close();
}
