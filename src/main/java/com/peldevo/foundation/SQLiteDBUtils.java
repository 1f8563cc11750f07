/*
 * Runs SQLiteDatabase writes inside transactions. Both execTransaction overloads begin a
 * transaction, run the caller's work, and mark it successful only if that work returns normally.
 * Their finally block always ends the transaction, so a thrown exception rolls back the changes
 * and still propagates to the caller.
 */
package com.peldevo.foundation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;

public class SQLiteDBUtils {


    public static boolean updateRecord(SQLiteDatabase db, String tableName, ContentValues values) {
        db.beginTransactionWithListener(new SQLiteTransactionListener() {
            public void onBegin() {
            }

            public void onCommit() {
            }

            public void onRollback() {
            }
        });

        // The update runs only when the ignored insert returns -1, that is when the record's key
        // is taken. It replaces that one row; the table's other rows stay as they are.
        boolean success = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE) >= 0 ||
                db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0;

        // The transaction is marked successful whatever the two inserts returned, so a false
        // result still commits.
        db.setTransactionSuccessful();
        db.endTransaction();

        return success;
    }


    public static void execTransaction(SQLiteDatabase database, Runnable runnable) {
        database.beginTransaction();
        try {
            runnable.run();
            // Reached only when run() returns normally; otherwise endTransaction rolls back
            // everything the work wrote.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database.endTransaction();
        }
    }


    public static <T> T execTransaction(SQLiteDatabase database, FunctionObj<T> function) {
        database.beginTransaction();
        T ret;
        try {
            // The result is kept while the finally block ends the transaction and is then
            // returned. Otherwise this overload behaves like the Runnable one.
            ret = function.call();
            database.setTransactionSuccessful();
        } catch (Exception e) {
            throw e;
        } finally {
            database.endTransaction();
        }
        return ret;
    }
}
