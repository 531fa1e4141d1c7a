// Stand-in for MEDOR's MedorException (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.api;

/** Root of the query exceptions; may carry the exception that caused it. */
public class MedorException extends Exception {
    private final Exception nested;

    public MedorException(String message) {
        super(message);
        nested = null;
    }

    public MedorException(Exception nested) {
        super(nested == null ? null : nested.getMessage(), nested);
        this.nested = nested;
    }

    public MedorException(Exception nested, String message) {
        super(message, nested);
        this.nested = nested;
    }

    /** The exception this one wraps, or null. */
    public Exception getNestedException() {
        return nested;
    }
}
