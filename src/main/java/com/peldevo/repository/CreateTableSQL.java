/*
 * Collects a table name, its column list and any extra table-level constraints. It renders them as
 * one statement only when toString is called, so constraints added before that call are included.
 */
package com.peldevo.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds "CREATE TABLE IF NOT EXISTS name (column type constraint, ..., table constraints)".
 */
public class CreateTableSQL {
    private final String tableName;
    private final DBColumnsInfo columnsInfo;
    private final List<String> tableConstraints = new ArrayList<>();

    public CreateTableSQL(String tableName, DBColumnsInfo columnsInfo) {
        this.tableName = tableName;
        this.columnsInfo = columnsInfo;
    }

    public void addTableConstraint(String constraint) {
        tableConstraints.add(constraint);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        // sep starts empty so the first item gets no leading comma; after the first column it is
        // ", ", which also puts a comma before each table constraint.
        String sep = "";
        for (IDBColumnInfo column : columnsInfo.columns) {
            sb.append(sep).append(column.columnName()).append(' ').append(column.dataType().name());
            // A null or NONE constraint adds nothing, so no stray space follows the type name.
            if (column.columnConstraint() != null && !column.columnConstraint().sql.isEmpty()) {
                sb.append(' ').append(column.columnConstraint().sql);
            }
            sep = ", ";
        }
        for (String constraint : tableConstraints) {
            sb.append(sep).append(constraint);
        }
        return sb.append(')').toString();
    }
}
