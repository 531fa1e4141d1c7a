// Stand-in for JORM's RdbFieldDesc (ObjectWeb JORM, not served in a version this code fits):
// a generic class field and the column that holds it.
package org.objectweb.jorm.mapper.rdb.genclass;

import org.objectweb.jorm.genclass.api.FieldDesc;
import org.objectweb.jorm.type.api.PType;

public class RdbFieldDesc extends FieldDesc {
    final String columnName;

    public RdbFieldDesc(String name, String compositeName, PType type, String columnName, String sqlType) {
        super(name, type);
        this.columnName = columnName;
    }
}
