// Stand-in for JORM's JoinedTable (ObjectWeb JORM, not served in a version this code fits).
package org.objectweb.jorm.mapper.rdb.adapter.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A table of a FROM clause with the tables outer-joined to it: a child's rows match
 * the parent's on its join columns, and a parent row is kept when no child row matches.
 */
public class JoinedTable {
    private final String tableName;
    private final List<JoinedTable> children = new ArrayList<>();
    private final List<String[]> joinColumns = new ArrayList<>();

    public JoinedTable(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    /** Outer-joins a table to this one; set its join columns on the returned child. */
    public JoinedTable createChildren(String childTableName) {
        JoinedTable child = new JoinedTable(childTableName);
        children.add(child);
        return child;
    }

    /** On a child: parent.parentColumn = child.childColumn. */
    public void addJoinColumn(String parentColumn, String childColumn) {
        joinColumns.add(new String[] {parentColumn, childColumn});
    }

    public List<JoinedTable> getChildren() {
        return children;
    }

    /** Pairs {parent column, child column}. */
    public List<String[]> getJoinColumns() {
        return joinColumns;
    }
}
