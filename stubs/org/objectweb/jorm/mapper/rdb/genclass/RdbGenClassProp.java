// Stand-in for JORM's RdbGenClassProp (ObjectWeb JORM, not served in a version this code fits):
// where a generic class lives in the database.
package org.objectweb.jorm.mapper.rdb.genclass;

import org.objectweb.jorm.genclass.api.GenClassProp;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;

public interface RdbGenClassProp extends GenClassProp {
    void setTableName(String tableName);

    /** True when the elements are rows of the element class's own table, which holds the owner's key. */
    void setColocated(boolean colocated);

    void setColocatedMaster(boolean colocatedMaster);

    /** True when the other side of the relation writes it. */
    void setReadOnly(boolean readOnly);

    void setTypeConverter(RdbAdapter adapter);
}
