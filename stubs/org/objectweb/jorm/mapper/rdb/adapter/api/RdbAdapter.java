// Stand-in for JORM's RdbAdapter (ObjectWeb JORM, not served in a version this code fits): a plain JDBC adapter.
package org.objectweb.jorm.mapper.rdb.adapter.api;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.List;

import org.objectweb.jorm.type.api.PType;

/**
 * Maps JORM types to SQL column types (standard SQL, as HSQLDB takes it), builds SELECT
 * queries, and moves typed values in and out of JDBC; a get gives nullValue for SQL NULL.
 */
public class RdbAdapter {

    public RdbAdapter() {
    }

    /** The SQL column type of a JORM type code; size and scale apply when positive. */
    public String getSqlType(int typeCode, boolean isPk, int size, int scale)
            throws RdbAdapterException {
        switch (typeCode) {
            case PType.TYPECODE_BOOLEAN: return "BOOLEAN";
            case PType.TYPECODE_BYTE: return "TINYINT";
            case PType.TYPECODE_INT: case PType.TYPECODE_OBJINT: return "INTEGER";
            case PType.TYPECODE_DOUBLE: case PType.TYPECODE_OBJDOUBLE: return "DOUBLE";
            case PType.TYPECODE_STRING: return "VARCHAR(" + (size > 0 ? size : 255) + ")";
            case PType.TYPECODE_DATE: return "TIMESTAMP";
            default: throw new RdbAdapterException("No SQL type for the JORM type code " + typeCode);
        }
    }

    /** The java.sql.Types code of a JORM type code; sqlType, a type name or null, refines dates. */
    public int getSqlTypeCode(int typeCode, Object sqlType) throws RdbAdapterException {
        switch (typeCode) {
            case PType.TYPECODE_BOOLEAN: return Types.BOOLEAN;
            case PType.TYPECODE_BYTE: return Types.TINYINT;
            case PType.TYPECODE_INT: case PType.TYPECODE_OBJINT: return Types.INTEGER;
            case PType.TYPECODE_DOUBLE: case PType.TYPECODE_OBJDOUBLE: return Types.DOUBLE;
            case PType.TYPECODE_STRING: return Types.VARCHAR;
            case PType.TYPECODE_DATE: return dateTypeCode(sqlType instanceof String ? (String) sqlType : null);
            default: throw new RdbAdapterException("No SQL type for the JORM type code " + typeCode);
        }
    }

    /**
     * SELECT columns FROM the joined tables [WHERE where], skipping offset rows and
     * giving at most limit rows (Integer.MAX_VALUE: no limit).
     */
    public String getQuery(String columns, List joinedTables, String where, int offset, int limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ");
        for (int i = 0; i < joinedTables.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            appendTable(sql, (JoinedTable) joinedTables.get(i));
        }
        if (where != null && where.trim().length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (offset > 0) {
            sql.append(" OFFSET ").append(offset).append(" ROWS");
        }
        if (limit >= 0 && limit < Integer.MAX_VALUE) {
            sql.append(" FETCH FIRST ").append(limit).append(" ROWS ONLY");
        }
        return sql.toString();
    }

    /** Appends the table, then each child as LEFT OUTER JOIN child ON parent.a = child.b. */
    protected void appendTable(StringBuilder sql, JoinedTable table) {
        sql.append(table.getTableName());
        for (JoinedTable child : table.getChildren()) {
            sql.append(" LEFT OUTER JOIN ");
            appendTable(sql, child);
            sql.append(" ON ");
            String sep = "";
            for (String[] cols : child.getJoinColumns()) {
                sql.append(sep).append(table.getTableName()).append('.').append(cols[0])
                    .append(" = ").append(child.getTableName()).append('.').append(cols[1]);
                sep = " AND ";
            }
        }
    }

    public void setNull(PreparedStatement ps, int index, int sqlTypeCode) throws SQLException {
        ps.setNull(index, sqlTypeCode);
    }

    public void setOint(PreparedStatement ps, int index, Integer value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.INTEGER);
        } else {
            ps.setInt(index, value);
        }
    }

    public Integer getOint(ResultSet rs, int index, Integer nullValue) throws SQLException {
        int v = rs.getInt(index);
        return rs.wasNull() ? nullValue : Integer.valueOf(v);
    }

    public void setInt(PreparedStatement ps, int index, int value) throws SQLException {
        ps.setInt(index, value);
    }

    public int getInt(ResultSet rs, int index, int nullValue) throws SQLException {
        int v = rs.getInt(index);
        return rs.wasNull() ? nullValue : v;
    }

    public void setByte(PreparedStatement ps, int index, byte value) throws SQLException {
        ps.setByte(index, value);
    }

    public byte getByte(ResultSet rs, int index, byte nullValue) throws SQLException {
        byte v = rs.getByte(index);
        return rs.wasNull() ? nullValue : v;
    }

    public void setBoolean(PreparedStatement ps, int index, boolean value) throws SQLException {
        ps.setBoolean(index, value);
    }

    public boolean getBoolean(ResultSet rs, int index, boolean nullValue) throws SQLException {
        boolean v = rs.getBoolean(index);
        return rs.wasNull() ? nullValue : v;
    }

    public void setDouble(PreparedStatement ps, int index, double value) throws SQLException {
        ps.setDouble(index, value);
    }

    public double getDouble(ResultSet rs, int index, double nullValue) throws SQLException {
        double v = rs.getDouble(index);
        return rs.wasNull() ? nullValue : v;
    }

    public void setString(PreparedStatement ps, int index, String value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.VARCHAR);
        } else {
            ps.setString(index, value);
        }
    }

    public String getString(ResultSet rs, int index, String nullValue) throws SQLException {
        String v = rs.getString(index);
        return rs.wasNull() ? nullValue : v;
    }

    /** Stores a date as sqlType says ("DATE", "TIME"; TIMESTAMP when null or other). */
    public void setDate(PreparedStatement ps, int index, Date value, String sqlType)
            throws SQLException {
        int code = dateTypeCode(sqlType);
        if (value == null) {
            ps.setNull(index, code);
        } else if (code == Types.DATE) {
            ps.setDate(index, new java.sql.Date(value.getTime()));
        } else if (code == Types.TIME) {
            ps.setTime(index, new java.sql.Time(value.getTime()));
        } else {
            ps.setTimestamp(index, new Timestamp(value.getTime()));
        }
    }

    /** Reads a date column as a plain java.util.Date. */
    public Date getDate(ResultSet rs, int index, Date nullValue, String sqlType)
            throws SQLException {
        Timestamp v = rs.getTimestamp(index);
        return v == null ? nullValue : new Date(v.getTime());
    }

    private static int dateTypeCode(String sqlType) {
        if ("DATE".equalsIgnoreCase(sqlType)) {
        }
        return "TIME".equalsIgnoreCase(sqlType) ? Types.TIME : Types.TIMESTAMP;
    }
}
