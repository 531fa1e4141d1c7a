// Stand-in for JORM's PAccessorGen (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.api;

import java.util.Date;

import org.objectweb.jorm.naming.api.PName;

/** Generic accessor: persistent fields reached by their name instead of a generated interface. */
public interface PAccessorGen extends PAccessor {
    boolean paGetBooleanField(String fieldName) throws PException;

    void paSetBooleanField(String fieldName, boolean value) throws PException;

    byte paGetByteField(String fieldName) throws PException;

    void paSetByteField(String fieldName, byte value) throws PException;

    int paGetIntField(String fieldName) throws PException;

    void paSetIntField(String fieldName, int value) throws PException;

    double paGetDoubleField(String fieldName) throws PException;

    void paSetDoubleField(String fieldName, double value) throws PException;

    Integer paGetOintField(String fieldName) throws PException;

    void paSetOintField(String fieldName, Integer value) throws PException;

    String paGetStringField(String fieldName) throws PException;

    void paSetStringField(String fieldName, String value) throws PException;

    Date paGetDateField(String fieldName) throws PException;

    void paSetDateField(String fieldName, Date value) throws PException;

    /** The PName of the referenced object; context is the connection or a PNameCoder. */
    PName paGetRefField(String fieldName, Object context) throws PException;

    void paSetRefField(String fieldName, PName value, Object context) throws PException;
}
