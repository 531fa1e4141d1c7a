// Stand-in for JORM's PGenClassAccessor (ObjectWeb JORM, not served in a version this code fits):
// the memory side of a generic class (a CMR collection), read and written by its binding.
package org.objectweb.jorm.api;

import java.util.Iterator;

import org.objectweb.jorm.naming.api.PName;

public interface PGenClassAccessor extends PAccessor {
    /** Adds an element read from the store. */
    void paAdd(PName element);

    /** The PNames of the elements to write. */
    Iterator paIterator();
}
