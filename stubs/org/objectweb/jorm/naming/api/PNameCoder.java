// Stand-in for JORM's PNameCoder (ObjectWeb JORM, not served in a version this code fits):
// encodes and decodes the names of one class.
package org.objectweb.jorm.naming.api;

import org.objectweb.jorm.type.api.PType;

public interface PNameCoder {
    int CTOINT = 256;
    int CTSTRING = 1024;

    PName decodeOint(Object key) throws PExceptionNaming;

    Integer encodeOint(PName pname) throws PExceptionNaming;

    PName decodeString(String encoded) throws PExceptionNaming;

    /** The name that stands for no object. */
    PName getNull();

    boolean codingSupported(int codingType);

    PType getPType();

    void setPType(PType ptype);
}
