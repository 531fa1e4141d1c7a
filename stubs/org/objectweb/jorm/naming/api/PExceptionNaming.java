// Stand-in for JORM's PExceptionNaming (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.naming.api;

import org.objectweb.jorm.api.PException;

/** Signals a naming problem: a name that cannot be encoded, decoded or bound. */
public class PExceptionNaming extends PException {
    public PExceptionNaming(String message) {
        super(message);
    }

    public PExceptionNaming(Exception nested) {
        super(nested);
    }

    public PExceptionNaming(Exception nested, String message) {
        super(nested, message);
    }
}
