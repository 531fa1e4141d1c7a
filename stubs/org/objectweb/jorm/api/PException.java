// Stand-in for JORM's PException (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Root of the persistence exceptions; may carry the exception that caused it. */
public class PException extends Exception {
    private final Exception nested;

    public PException(String message) {
        super(message);
        nested = null;
    }

    public PException(Exception nested) {
        super(nested == null ? null : nested.getMessage(), nested);
        this.nested = nested;
    }

    public PException(Exception nested, String message) {
        super(message, nested);
        this.nested = nested;
    }

    /** The exception this one wraps, or null. */
    public Exception getNestedException() {
        return nested;
    }
}
