// Stand-in for JORM's RdbAdapterException (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.adapter.api;

/** Signals what the rdb adapter cannot do, e.g. a type with no SQL column type. */
public class RdbAdapterException extends Exception {
    public RdbAdapterException(String message) {
        super(message);
    }

    public RdbAdapterException(String message, Throwable cause) {
        super(message, cause);
    }
}
