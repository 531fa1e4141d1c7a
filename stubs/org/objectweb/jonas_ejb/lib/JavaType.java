// Stand-in for JOnAS 4's JavaType (the JOnAS EJB container, not served): conversions of values.
package org.objectweb.jonas_ejb.lib;

public final class JavaType {
    private JavaType() {
    }

    /** The value as an object (a primary key, already an object here). */
    public static Object toObject(Object value) {
        return value;
    }
}
