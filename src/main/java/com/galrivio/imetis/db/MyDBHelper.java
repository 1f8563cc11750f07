/*
 * Defines the event table schema and the version number that drives SQLiteOpenHelper's create and
 * upgrade callbacks.
 */
package com.galrivio.imetis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.galrivio.imetis.util.LogUtil;

public class MyDBHelper extends SQLiteOpenHelper {
    //数据库版本，每次更新+1
    public static final int DATABASE_VERSION = 1;
    /**
     * Full current schema including duration and instant, so a newly created database gets those
     * columns from this statement.
     */
    public static final String CREATE_EVENT = "create table event(" +
            "id text primary key ," +
            "name text," +
            "event_index text," +
            "event_level integer," +
            "description text," +
            "timestamp integer," +
            "duration integer," +
            "instant integer," +
            "line integer," +
            "info text)";

    public MyDBHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_EVENT);
        // With old and new version both 1 the upgrade loop body never runs, so this call only
        // writes the log line.
        onUpgrade(db,1,1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("数据库已从版本"+oldVersion+"升级到版本"+newVersion);
        //使用循环实现跨版本更新
        for (int version = oldVersion;version<newVersion;version++){
            switch (version){
                case 1:
                    db.execSQL("alter table event add column duration integer");
                    db.execSQL("alter table event add column instant integer");
            }

        }
    }
}
