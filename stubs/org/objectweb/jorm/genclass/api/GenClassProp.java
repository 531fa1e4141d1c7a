// Stand-in for JORM's GenClassProp (ObjectWeb JORM, not served in a version this code fits):
// what a class mapping sets on the mapping of its generic class fields.
package org.objectweb.jorm.genclass.api;

import org.objectweb.jorm.type.api.PType;

public interface GenClassProp {
    void setIdentifierDesc(FieldDesc[] identifier);

    void setIndexDesc(FieldDesc[] index);

    /** The first element field stands for the generic interface, the last for the element. */
    void setElemDesc(FieldDesc[] elements);

    void setPType(PType ptype);
}
