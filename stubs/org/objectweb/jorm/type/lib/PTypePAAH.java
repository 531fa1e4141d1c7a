// Stand-in for JORM's PTypePAAH (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.type.lib;

import java.util.ArrayList;
import java.util.List;

import org.objectweb.jorm.type.api.PType;

/** A PType: a type code, a name, and the sub types recorded by a type space. */
public class PTypePAAH implements PType {
    private final int typeCode;
    private final String jormName;
    private final List<PType> subTypes = new ArrayList<>();

    public PTypePAAH(int typeCode, String jormName) {
        this.typeCode = typeCode;
        this.jormName = jormName;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getJormName() {
        return jormName;
    }

    public synchronized PType[] getDirectSubTypes() {
        return subTypes.toArray(new PType[0]);
    }

    /** Records a direct sub type (once). */
    public synchronized void addDirectSubType(PType sub) {
        if (!subTypes.contains(sub)) {
            subTypes.add(sub);
        }
    }

    public String toString() {
        return jormName;
    }
}
