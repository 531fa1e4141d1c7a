// Stand-in for JORM's PName (ObjectWeb JORM, not served in a version this code fits):
// the name of a persistent object, here an Integer key.
package org.objectweb.jorm.naming.api;

import org.objectweb.jorm.api.PException;

public interface PName extends java.io.Serializable {
    boolean isNull();

    Integer encodeOint() throws PException;

    String encodeString() throws PException;

    /** True when this name can be encoded with the given coding type (PNameCoder.CTOINT, CTSTRING). */
    boolean codingSupported(int codingType);

    /** The coder (a PBinder or PNamingContext) that made this name. */
    PNameCoder getPNameManager();
}
