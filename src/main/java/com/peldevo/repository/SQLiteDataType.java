/*
 * Names the SQLite storage classes a column's data type can take.
 */
package com.peldevo.repository;

public enum SQLiteDataType {

    TEXT,
    NULL,
    INTEGER,
    REAL,
    BLOB,
}
