// Stand-in for JORM's PTypeSpace (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.type.api;

import org.objectweb.jorm.type.lib.PTypePAAH;

/** The basic types, and the factory of class types. */
public interface PTypeSpace {
    PType BOOLEAN = new PTypePAAH(PType.TYPECODE_BOOLEAN, "boolean");
    PType CHAR = new PTypePAAH(PType.TYPECODE_CHAR, "char");
    PType BYTE = new PTypePAAH(PType.TYPECODE_BYTE, "byte");
    PType SHORT = new PTypePAAH(PType.TYPECODE_SHORT, "short");
    PType INT = new PTypePAAH(PType.TYPECODE_INT, "int");
    PType LONG = new PTypePAAH(PType.TYPECODE_LONG, "long");
    PType FLOAT = new PTypePAAH(PType.TYPECODE_FLOAT, "float");
    PType DOUBLE = new PTypePAAH(PType.TYPECODE_DOUBLE, "double");
    PType OBJBOOLEAN = new PTypePAAH(PType.TYPECODE_OBJBOOLEAN, "java.lang.Boolean");
    PType OBJCHAR = new PTypePAAH(PType.TYPECODE_OBJCHAR, "java.lang.Character");
    PType OBJBYTE = new PTypePAAH(PType.TYPECODE_OBJBYTE, "java.lang.Byte");
    PType OBJSHORT = new PTypePAAH(PType.TYPECODE_OBJSHORT, "java.lang.Short");
    PType OBJINT = new PTypePAAH(PType.TYPECODE_OBJINT, "java.lang.Integer");
    PType OBJLONG = new PTypePAAH(PType.TYPECODE_OBJLONG, "java.lang.Long");
    PType OBJFLOAT = new PTypePAAH(PType.TYPECODE_OBJFLOAT, "java.lang.Float");
    PType OBJDOUBLE = new PTypePAAH(PType.TYPECODE_OBJDOUBLE, "java.lang.Double");
    PType STRING = new PTypePAAH(PType.TYPECODE_STRING, "java.lang.String");
    PType DATE = new PTypePAAH(PType.TYPECODE_DATE, "java.util.Date");
    PType BIGDECIMAL = new PTypePAAH(PType.TYPECODE_BIGDECIMAL, "java.math.BigDecimal");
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
