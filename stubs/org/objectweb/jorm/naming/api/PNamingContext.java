// Stand-in for JORM's PNamingContext (ObjectWeb JORM, not served in a version this code fits):
// a coder that also names new objects.
package org.objectweb.jorm.naming.api;

import org.objectweb.jorm.api.PException;

public interface PNamingContext extends PNameCoder {
    /** Names the object behind binding from hints: a key, or the PName of the generic class's owner. */
    PName export(Object connection, Object binding, Object hints) throws PException;
}
