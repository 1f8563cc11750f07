/*
 * Each constant carries the text CreateTableSQL writes; NONE is skipped there by its isEmpty
 * check.
 */
package com.peldevo.repository;

/**
 * Constraint written after a column's type in CREATE TABLE.
 */
public enum DBColumnConstraint {
    NONE(""),
    NOT_NULL("NOT NULL"),
    PRIMARY_KEY("PRIMARY KEY"),
    UNIQUE("UNIQUE");

    public final String sql;

    DBColumnConstraint(String sql) {
        this.sql = sql;
    }
}
