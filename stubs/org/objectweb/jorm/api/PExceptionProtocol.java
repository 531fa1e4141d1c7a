// Stand-in for JORM's PExceptionProtocol (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Signals an operation not allowed in the current state, or a bad accessor. */
public class PExceptionProtocol extends PException {
    public PExceptionProtocol(String message) {
        super(message);
    }

    public PExceptionProtocol(Exception nested) {
        super(nested);
    }

    public PExceptionProtocol(Exception nested, String message) {
        super(nested, message);
    }
}
