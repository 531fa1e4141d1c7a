// Stand-in for MEDOR's BasicParameterOperand (ObjectWeb MEDOR, not served in a version this code fits).
package org.objectweb.medor.expression.lib;

import org.objectweb.jorm.type.api.PType;
import org.objectweb.medor.expression.api.ParameterOperand;

/** A parameter holding its value. Typed getters read a null value as 0/false. */
public class BasicParameterOperand implements ParameterOperand {
    private final PType type;
    private final String name;
    private final Object value;

    public BasicParameterOperand(PType type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public PType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getObject() {
        return value;
    }

    public String getString() {
        return value == null ? null : value.toString();
    }

    public int getInt() {
        return value == null ? 0 : ((Number) value).intValue();
    }

    public double getDouble() {
        return value == null ? 0 : ((Number) value).doubleValue();
    }

    public boolean getBoolean() {
        return value != null && (Boolean) value;
    }

    public String toString() {
        return name + "=" + value;
    }
}
