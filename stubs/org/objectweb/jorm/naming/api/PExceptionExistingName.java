// Stand-in for JORM's PExceptionExistingName (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.naming.api;

/** Signals that a name is already bound. */
public class PExceptionExistingName extends PExceptionNaming {
    public PExceptionExistingName(String message) {
        super(message);
    }

    public PExceptionExistingName(Exception nested) {
        super(nested);
    }

    public PExceptionExistingName(Exception nested, String message) {
        super(nested, message);
    }
}
