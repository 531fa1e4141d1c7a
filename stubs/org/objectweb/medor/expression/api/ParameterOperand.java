// Stand-in for MEDOR's ParameterOperand (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.expression.api;

import org.objectweb.jorm.type.api.PType;

/** A named, typed query parameter and its value. */
public interface ParameterOperand {
    PType getType();

    /** The name, e.g. "?1". */
    String getName();

    /** The value (boxed for primitives; a PName for PNAME parameters), null for NULL. */
    Object getObject();

    String getString();

    int getInt();

    double getDouble();

    boolean getBoolean();
}
