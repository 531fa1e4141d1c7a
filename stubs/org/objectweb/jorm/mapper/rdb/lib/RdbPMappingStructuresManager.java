// Stand-in for JORM's RdbPMappingStructuresManager (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.lib;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PMappingStructuresManager;

/**
 * Gathers the tables and columns the class mappings declare, and creates the missing tables.
 * A table's columns are merged from every class declaring it; the declaration of the class
 * owning the table (master) wins. The tables of a class are created once the class and
 * every class it depends on (transitively) are defined, so that all declarations are in.
 */
public class RdbPMappingStructuresManager implements PMappingStructuresManager {
    private final DataSource dataSource;
    /** table name (upper case) -> column name (upper case) -> column */
    private final Map<String, Map<String, Column>> tables = new LinkedHashMap<>();
    private final Map<String, Set<String>> tablesOfClass = new LinkedHashMap<>();
    private final Map<String, Set<String>> dependencies = new LinkedHashMap<>();
    private final Set<String> defined = new HashSet<>();
    private final Set<String> created = new HashSet<>();

    public RdbPMappingStructuresManager(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** A column as declared. */
    private static final class Column {
        String name;
        String sqlType;
        boolean idColumn;
        boolean primaryKey;
        boolean master;
    }

    public synchronized void declareClass(String jormClassName) {
        tablesOfClass.computeIfAbsent(jormClassName, c -> new HashSet<>());
    }

    /**
     * Declares a column of a table the class reads or writes.
     * @param idColumn the column identifies the class's rows (NOT NULL in its owner's table)
     * @param primaryKey the column is (part of) the table's primary key
     * @param master the class owns the table (its declaration wins over the others)
     */
    public synchronized void addTableColumn(String jormClassName, String tableName,
            String columnName, String sqlType, boolean idColumn, boolean primaryKey,
            boolean master) {
        declareClass(jormClassName);
        String table = tableName.toUpperCase();
        tablesOfClass.get(jormClassName).add(table);
        Map<String, Column> columns = tables.computeIfAbsent(table, t -> new LinkedHashMap<>());
        Column col = columns.get(columnName.toUpperCase());
        if (col == null || (master && !col.master)) {
            col = new Column();
            col.name = columnName;
            col.sqlType = sqlType;
            col.idColumn = idColumn;
            col.primaryKey = primaryKey;
            col.master = master;
            columns.put(columnName.toUpperCase(), col);
        }
    }

    /** The structures of jormClassName are created only once dependsOn is defined too. */
    public synchronized void addDependency(String jormClassName, String dependsOn) {
        dependencies.computeIfAbsent(jormClassName, c -> new HashSet<>()).add(dependsOn);
    }

    /** Marks the class defined, and creates the missing tables of every class now ready. */
    public synchronized void classDefined(String jormClassName) throws PException {
        declareClass(jormClassName);
        defined.add(jormClassName);
        List<String> ready = new ArrayList<>();
        for (String c : defined) {
            if (!created.contains(c) && closureDefined(c)) {
                ready.add(c);
            }
        }
        for (String c : ready) {
            createTables(c);
            created.add(c);
        }
    }

    private boolean closureDefined(String jormClassName) {
        Set<String> seen = new HashSet<>();
        List<String> todo = new ArrayList<>();
        todo.add(jormClassName);
        while (!todo.isEmpty()) {
            String c = todo.remove(todo.size() - 1);
            if (seen.add(c)) {
                if (!defined.contains(c)) {
                    return false;
                }
                todo.addAll(dependencies.getOrDefault(c, Set.of()));
            }
        }
        return true;
    }

    private void createTables(String jormClassName) throws PException {
        try (Connection con = dataSource.getConnection()) {
            Set<String> existing = new HashSet<>();
            try (ResultSet rs = con.getMetaData().getTables(null, null, null, new String[] {"TABLE"})) {
                while (rs.next()) {
                    existing.add(rs.getString("TABLE_NAME").toUpperCase());
                }
            }
            for (String table : tablesOfClass.get(jormClassName)) {
                if (!existing.contains(table)) {
                    try (Statement st = con.createStatement()) {
                        st.executeUpdate(createTableSql(table, tables.get(table).values()));
                    }
                }
            }
            if (!con.getAutoCommit()) {
                con.commit();
            }
        } catch (SQLException e) {
            throw new PExceptionIO(e, "Cannot create the tables of " + jormClassName);
        }
    }

    private static String createTableSql(String table, Iterable<Column> columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (");
        StringBuilder pk = new StringBuilder();
        String sep = "";
        for (Column col : columns) {
            sql.append(sep).append(col.name).append(' ').append(col.sqlType);
            if (col.master && col.idColumn) {
                sql.append(" NOT NULL");
            }
            if (col.master && col.primaryKey) {
                pk.append(pk.length() == 0 ? "" : ", ").append(col.name);
            }
            sep = ", ";
        }
        if (pk.length() > 0) {
            sql.append(", PRIMARY KEY (").append(pk).append(')');
        }
        return sql.append(')').toString();
    }
}
