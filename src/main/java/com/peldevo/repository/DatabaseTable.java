/*
 * Holds the database handle given at construction and leaves the name, columns and creation to
 * subclasses. getDefaultCreateTableSQL joins tableName and getColumnsInfo into a CreateTableSQL
 * that an implementation of createTableIfNecessary can add constraints to.
 */
package com.peldevo.repository;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of a table in an open database: subclasses name the table, list its columns and create it.
 */
public abstract class DatabaseTable {
    private final SQLiteDatabase db;

    public DatabaseTable(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase db() {
        return db;
    }

    public abstract String tableName();

    public abstract DBColumnsInfo getColumnsInfo();

    public abstract void createTableIfNecessary();

    /**
     * CREATE TABLE IF NOT EXISTS for this table's columns; subclasses add table constraints.
     */
    public CreateTableSQL getDefaultCreateTableSQL() {
        // A new object on each call, so constraints added to one result don't carry over to the
        // next.
        return new CreateTableSQL(tableName(), getColumnsInfo());
    }
}
