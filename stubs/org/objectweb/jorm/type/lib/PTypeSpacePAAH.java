// Stand-in for JORM's PTypeSpacePAAH (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.type.lib;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.jorm.type.api.PType;
import org.objectweb.jorm.type.api.PTypeSpace;

/** A type space remembering the class types it created, by name, with their sub types. */
public class PTypeSpacePAAH implements PTypeSpace {
    private final Map<String, PTypePAAH> types = new HashMap<>();

    public PTypeSpacePAAH() {
    }

    public synchronized PType createPType(String jormName, String[][] superTypes) {
        PTypePAAH type = classType(jormName);
        link(type, superTypes);
        return type;
    }

    public synchronized PType createPType(String[] itfNames, String elemJormName,
            String[][] superTypes) {
        String name = String.join(",", itfNames) + "<" + elemJormName + ">";
        PTypePAAH type = types.get(name);
        if (type == null) {
            type = new PTypePAAH(PType.TYPECODE_GENCLASS, name);
            types.put(name, type);
        }
        link(type, superTypes);
        return type;
    }

    private PTypePAAH classType(String jormName) {
        return types.computeIfAbsent(jormName, n -> new PTypePAAH(PType.TYPECODE_CLASS, n));
    }

    /** Each row is a chain: the type's direct super class, then that one's, and so on. */
    private void link(PTypePAAH type, String[][] superTypes) {
        if (superTypes == null) {
            return;
        }
        for (String[] chain : superTypes) {
            PTypePAAH sub = type;
            for (String superName : chain) {
                PTypePAAH sup = classType(superName);
                sup.addDirectSubType(sub);
                sub = sup;
            }
        }
    }
}
