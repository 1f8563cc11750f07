/*
 * Keeps one process-wide manager around a single MyDBHelper for Event.db and wraps insert, delete,
 * update, query and raw SQL calls on it. Each wrapper gets the connection through
 * getReadableDatabase, which raises a shared open counter, and ends with closeDatabase, which
 * lowers it. The connection is only really closed when the counter falls back to zero, so
 * overlapping threads share one open SQLiteDatabase. That connection lives in the shared field sd,
 * so every acquire must be paired with exactly one closeDatabase.
 */
package com.galrivio.imetis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galrivio.imetis.IMetis;
import com.galrivio.imetis.util.AppUtil;
import com.galrivio.imetis.util.FileUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 由于SQLite对于多线程并发访问并没有很好的支持，因此数据库的打开、关闭等操作需要开发者自己维护
 * 这样就有可能导致数据库在操作时被关闭等问题。因此在此使用全局管一数据库的创建维护，以及单例
 *
 * 该类专门用于管理数据库的打开、关闭、创建等操作，确保同时只有一个SQLiteOpenHelper对象在工作。
 *
 */

public class DBManager {

    /**
     * 创建操作数据库的db
     */
    public MyDBHelper dbHelper;
    /**
     * Shared connection handed out by the acquire methods; every wrapper reassigns it, and
     * whichever closeDatabase brings the counter to zero closes it.
     */
    public SQLiteDatabase sd;
    public Context context;
    /**
     * Number of callers currently holding sd; two overlapping add calls move it 0 to 1 (opens), 1
     * to 2, 2 to 1, then 1 to 0 (closes).
     */
    public AtomicInteger mOpenCounter = new AtomicInteger();

    public static DBManager getInstance(){
       return DBManagerHolder.instance;
    }

    /**
     * The JVM builds instance when this class is first initialised, normally on the first
     * getInstance call, and class initialisation runs once even with concurrent callers.
     */
    public static class DBManagerHolder{
        public static DBManager instance = new DBManager();
    }

    /**
     * Reads the context from IMetis, so it must already be set before the first getInstance call;
     * it becomes the helper's context and the one getDBSize uses.
     */
    private DBManager(){
        context = IMetis.getInstance().getmContext();
        initHelper(context,"Event.db");
    }
    /**
     * 创建数据库的帮助类
     */
    public void creatEventTable(Context context) {
        initHelper(context, "Event.db");
    }

    /**
     * Creates the helper only when none exists, so later calls keep the first helper and its
     * database file, whatever name they pass.
     */
    public void initHelper(Context context, String name) {
        if (dbHelper == null) {
            dbHelper = new MyDBHelper(context, name, null);
        }
    }

    /**
     * =================================核心方法==============================================
     */
    /**
     * 插入数据方法
     *
     * @param table  表明
     * @param values 数据
     */
    public void add(String table, ContentValues values) {
        sd = getReadableDatabase();

        if (sd.isOpen()) {
            sd.insert(table, null, values);
            closeDatabase();
        }
    }

    /**
     * 删除数据方法
     *
     * @param table       表名
     * @param whereClause 删除条件
     * @param whereArgs   删除数据
     */
    public void delete(String table, String whereClause, String[] whereArgs) {
        sd = getReadableDatabase();

        if (sd.isOpen()) {
            sd.delete(table, whereClause, whereArgs);
            closeDatabase();
        }

    }

    /**
     * 更新数据方法
     *
     * @param table       表名
     * @param values      更新的值
     * @param whereClause 更新的值条件
     * @param whereArgs   更新的值数据
     */
    public void fix(String table, ContentValues values, String whereClause, String[] whereArgs) {
        sd = getReadableDatabase();

        if (sd.isOpen()) {
            sd.update(table, values, whereClause, whereArgs);
            closeDatabase();
        }

    }

    /**
     * 查询数据方法
     *
     * @param table         表名
     * @param columns       数据列
     * @param selection     查询条件
     * @param selectionArgs where后的数据条件
     */
    public void check(String table, String[] columns, String selection, String[] selectionArgs) {
        // Only prints each row's name, event_level and info to standard output and returns
        // nothing; those three columns must be among the ones the query selects.
        sd = getReadableDatabase();

        Cursor cursor = sd.query(table, columns, selection, selectionArgs, null, null, null);

        //Cursor接收查询返回结果
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String event_level = cursor.getString(cursor.getColumnIndex("event_level"));
            String info = cursor.getString(cursor.getColumnIndex("info"));

            System.out.println("query------->" + "name：" + name + " event_level：" + event_level + " info：" + info);
        }

        cursor.close();
        closeDatabase();

    }

    /**
     * 执行SQL语句
     * @param sql 指定的SQL语句
     */
    public void excuteSQL(String sql){
        sd = getReadableDatabase();
        sd.execSQL(sql);
        closeDatabase();
    }

    public MyDBHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(MyDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 返回DB大小字节
     */
    public long getDBSize(){
        // Any exception, including one from a null context, makes the method return 0.
        try {
            File file = context.getDatabasePath("Event.db");
            return FileUtil.getFileSize(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }
    //=============================处理多线程同时操作DB
    //用AtomicInteger统计SQLiteDatabase的打开，实现多线程同时操作DB的安全性
    //每次获取到db时都使用这个，线程执行完毕后执行closeDatabase()，继续判断值的大小，当为0时，执行真正的数据库关闭
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Only the caller that moves the counter from 0 to 1 opens the connection; later callers
        // get the already open sd. synchronized keeps the increment and the open together, so no
        // second caller receives sd before it is set.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            sd = dbHelper.getReadableDatabase();
        }
        return sd;
    }


    public synchronized SQLiteDatabase getWritableDatabase() {
        // Same counting as the readable variant: a writable handle is obtained only on the first
        // acquire, otherwise whatever sd is already open is returned.
        if(mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            sd = dbHelper.getWritableDatabase();
        }
        return sd;
    }

    public synchronized void closeDatabase() {
        // Each call must match one earlier acquire, because this single counter decides both when
        // the connection is opened and when it is closed.
        if(mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            sd.close();
        }
    }

}
