// Stand-in for JORM's PSerializable (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

import java.io.Serializable;

import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;

/** A serializable copy of a persistent object's state, references kept as encoded names. */
public interface PSerializable extends Serializable {
    /** The JORM class name of the copied object. */
    String getClassName();

    /** Records the object's own name (encoded); returns the encoded form. */
    String setPName(PName name);

    /** Decodes the recorded name through the binder. */
    PName getPName(PBinder binder) throws PExceptionNaming;

    /** Feeds the accessor with this copy's state. */
    void read(PClassMapping mapping, PAccessor accessor) throws PException;

    /** Takes this copy's state from the accessor. */
    void write(PClassMapping mapping, PAccessor accessor) throws PException;
}
