// Stand-in for JORM's PClassMappingDecoder (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.lib;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/** Decodes the identifier read from a result column into the PName of an object. */
public interface PClassMappingDecoder {
    /** The PName whose key is in column fieldIndex of the current row. */
    PName decode(ResultSet rs, int fieldIndex, Object connection)
        throws IOException, SQLException, PException;
}
