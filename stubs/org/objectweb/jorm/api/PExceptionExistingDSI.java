// Stand-in for JORM's PExceptionExistingDSI (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Signals a data store instance with this identifier already exists. */
public class PExceptionExistingDSI extends PException {
    public PExceptionExistingDSI(String message) {
        super(message);
    }

    public PExceptionExistingDSI(Exception nested) {
        super(nested);
    }

    public PExceptionExistingDSI(Exception nested, String message) {
        super(nested, message);
    }
}
