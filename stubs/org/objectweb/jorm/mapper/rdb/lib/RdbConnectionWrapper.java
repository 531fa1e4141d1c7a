// Stand-in for JORM's RdbConnectionWrapper (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.lib;

import java.sql.Connection;

import org.objectweb.jorm.api.PException;

/** Turns the connection objects handed around by the container into JDBC connections. */
public final class RdbConnectionWrapper {
    private RdbConnectionWrapper() {
    }

    /** The JDBC connection behind conn (here conn itself). */
    public static Connection narrow2SQL(Object conn) throws PException {
        if (conn instanceof Connection) {
            return (Connection) conn;
        }
        throw new PException("Not a JDBC connection: " + conn);
    }
}
