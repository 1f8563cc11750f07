/*
 * Concrete helper for the per-user database: it creates no tables and does nothing on a version
 * change.
 */
package com.peldevo.repository;

import android.database.sqlite.SQLiteDatabase;

public class ArmDBHelper extends DBHelper {
    public ArmDBHelper(DatabaseInfo databaseInfo) {
        super(databaseInfo);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Overriding this with an empty body stops SQLiteOpenHelper from throwing when the file's
     * version is higher than DB_VERSION.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
