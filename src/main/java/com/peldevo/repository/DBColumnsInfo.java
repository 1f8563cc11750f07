/*
 * Subclasses call Column in their initializer to append columns, and that declaration order
 * becomes the column order of the CREATE TABLE text.
 */
package com.peldevo.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * The ordered columns of a table, declared with Column(...) in a subclass initializer.
 */
public class DBColumnsInfo {
    public final List<IDBColumnInfo> columns = new ArrayList<>();

    /**
     * Same as the three-argument form with NONE, so the column gets no constraint text.
     */
    protected void Column(String name, SQLiteDataType type) {
        Column(name, type, DBColumnConstraint.NONE);
    }

    protected void Column(final String name, final SQLiteDataType type, final DBColumnConstraint constraint) {
        // Each column is an anonymous IDBColumnInfo capturing the final arguments; duplicate names
        // are not checked.
        columns.add(new IDBColumnInfo() {
            @Override
            public String columnName() {
                return name;
            }

            @Override
            public SQLiteDataType dataType() {
                return type;
            }

            @Override
            public DBColumnConstraint columnConstraint() {
                return constraint;
            }
        });
    }
}
