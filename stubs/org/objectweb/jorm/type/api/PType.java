// Stand-in for JORM's PType (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.type.api;

/** The type of a persistent field, or of a persistent (generic) class. */
public interface PType {
    int TYPECODE_BOOLEAN = 0;
    int TYPECODE_BYTE = 2;
    int TYPECODE_INT = 4;
    int TYPECODE_DOUBLE = 7;
    int TYPECODE_OBJINT = 12;
    int TYPECODE_OBJDOUBLE = 15;
    int TYPECODE_STRING = 16;
    int TYPECODE_DATE = 17;
    int TYPECODE_REFERENCE = 19;
    int TYPECODE_CLASS = 20;
    int TYPECODE_GENCLASS = 21;

    int getTypeCode();

    /** The JORM name: a class name for classes, the primitive's name otherwise. */
    String getJormName();

    /** The types that name this one among their direct super types (empty if none). */
    PType[] getDirectSubTypes();
}
