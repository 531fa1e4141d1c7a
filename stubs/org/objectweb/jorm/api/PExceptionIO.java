// Stand-in for JORM's PExceptionIO (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

/** Signals an I/O problem with the data store. */
public class PExceptionIO extends PException {
    public PExceptionIO(String message) {
        super(message);
    }

    public PExceptionIO(Exception nested) {
        super(nested);
    }

    public PExceptionIO(Exception nested, String message) {
        super(nested, message);
    }
}
