// Stand-in for MEDOR's ExpressionException (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.expression.api;

import org.objectweb.medor.api.MedorException;

/** Signals a query expression that cannot be built or evaluated. */
public class ExpressionException extends MedorException {
    public ExpressionException(String message) {
        super(message);
    }

    public ExpressionException(Exception nested) {
        super(nested);
    }

    public ExpressionException(Exception nested, String message) {
        super(nested, message);
    }
}
