// Stand-in for JORM's PExceptionNoDSI (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Signals no data store instance for the given identifier. */
public class PExceptionNoDSI extends PException {
    public PExceptionNoDSI(String message) {
        super(message);
    }

    public PExceptionNoDSI(Exception nested) {
        super(nested);
    }

    public PExceptionNoDSI(Exception nested, String message) {
        super(nested, message);
    }
}
