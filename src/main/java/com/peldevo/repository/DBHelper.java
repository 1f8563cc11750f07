/*
 * Base SQLite helper built from a name and version pair, opened against the application context,
 * with static helpers for dropping a table and checking for a database file.
 */
package com.peldevo.repository;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevo.foundation.AppContext;

import java.io.File;

public abstract class DBHelper extends SQLiteOpenHelper {
    public DatabaseInfo databaseInfo;

    public DBHelper(DatabaseInfo databaseInfo) {
        // A null cursor factory makes SQLite use its default; the file is opened only when a
        // database is first requested.
        super(AppContext.instance(), databaseInfo.name, null, databaseInfo.version);
        this.databaseInfo = databaseInfo;
    }

    public static void safeDropTable(SQLiteDatabase db, String table) {
        // IF EXISTS makes dropping a missing table succeed. The name is concatenated into the SQL
        // unquoted.
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }


    public static boolean dbFileExist(String file) {
        // Resolves the name inside the app's own database directory, the same place
        // SQLiteOpenHelper stores its files.
        File f = AppContext.instance().getDatabasePath(file);
        return f.exists();
    }

    /**
     * Reports the version requested at construction, not the version read from the file on disk.
     */
    public int getDatabaseVersion() {
        return this.databaseInfo.version;
    }


    public static class DatabaseInfo {
        public String name;//数据库名称
        public int version;//数据库版本号

        public DatabaseInfo(String name, int version) {
            this.name = name;
            this.version = version;
        }
    }
}
