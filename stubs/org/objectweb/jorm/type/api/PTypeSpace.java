// Stand-in for JORM's PTypeSpace (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.type.api;

import org.objectweb.jorm.type.lib.PTypePAAH;

/** The basic types, and the factory of class types. */
public interface PTypeSpace {
    PType BOOLEAN = new PTypePAAH(PType.TYPECODE_BOOLEAN, "boolean");
    PType BYTE = new PTypePAAH(PType.TYPECODE_BYTE, "byte");
    PType INT = new PTypePAAH(PType.TYPECODE_INT, "int");
    PType DOUBLE = new PTypePAAH(PType.TYPECODE_DOUBLE, "double");
    PType OBJINT = new PTypePAAH(PType.TYPECODE_OBJINT, "java.lang.Integer");
    PType OBJDOUBLE = new PTypePAAH(PType.TYPECODE_OBJDOUBLE, "java.lang.Double");
    PType STRING = new PTypePAAH(PType.TYPECODE_STRING, "java.lang.String");
    PType DATE = new PTypePAAH(PType.TYPECODE_DATE, "java.util.Date");
    /** The top of the reference types: any persistent object. */
    PType REFTOP = new PTypePAAH(PType.TYPECODE_REFERENCE, "reference");

    /**
     * The class type of that name, created on first request.
     * superTypes: one chain a row, from a direct super class up.
     */
    PType createPType(String jormName, String[][] superTypes);

    /** The generic class type (a collection of elemJormName objects seen as itfNames). */
    PType createPType(String[] itfNames, String elemJormName, String[][] superTypes);
}
