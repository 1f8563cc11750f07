/*
 * Describes one table column: its name, SQLite type and constraint.
 */
package com.peldevo.repository;

public interface IDBColumnInfo {

    public String columnName();
    public SQLiteDataType dataType();
    public DBColumnConstraint columnConstraint();
}
