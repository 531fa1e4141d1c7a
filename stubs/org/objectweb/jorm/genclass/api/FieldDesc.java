// Stand-in for JORM's FieldDesc (ObjectWeb JORM, not served in a version this code fits):
// describes one field of a generic class (identifier, index or element).
package org.objectweb.jorm.genclass.api;

import org.objectweb.jorm.type.api.PType;

public class FieldDesc {
    protected final String name;
    protected final PType type;

    public FieldDesc(String name, PType type) {
        this.name = name;
        this.type = type;
    }
}
