/*
 * Defines the sample_table schema of four TEXT columns and creates it with userid as primary key.
 * Because of ON CONFLICT REPLACE, a row whose userid already exists replaces the old row instead
 * of failing.
 */
package com.peldevo.repository.table;

import android.database.sqlite.SQLiteDatabase;

import com.peldevo.repository.CreateTableSQL;
import com.peldevo.repository.DBColumnsInfo;
import com.peldevo.repository.DatabaseTable;
import com.peldevo.repository.SQLiteDataType;

import java.util.Locale;

public class SampleTable extends DatabaseTable {
    
    public static String TABLE_NAME = "sample_table";
    public static String SAMPLE_USERID = "userid";
    public static String SAMPLE_TYPE = "sample_type";
    public static String SAMPLE_CONTENT = "content";
    public static String SAMPLE_CONTENT_VERSIONID = "versionID";

    public SampleTable(SQLiteDatabase db) {
        super(db);
    }

    @Override
    public void createTableIfNecessary() {
        CreateTableSQL sql = this.getDefaultCreateTableSQL();
        // Locale.US keeps the formatting fixed, giving PRIMARY KEY (userid) ON CONFLICT REPLACE as
        // the added constraint.
        sql.addTableConstraint(String.format(Locale.US, "PRIMARY KEY (%s) ON CONFLICT REPLACE", SAMPLE_USERID));
        db().execSQL(sql.toString());
    }

    @Override
    public String tableName() {
        return TABLE_NAME;
    }

    /**
     * Double-brace initializer: an anonymous DBColumnsInfo subclass whose instance block calls
     * Column once for each of the four names.
     */
    public DBColumnsInfo columnsInfo = new DBColumnsInfo() {{
        Column(SAMPLE_USERID, SQLiteDataType.TEXT);
        Column(SAMPLE_TYPE, SQLiteDataType.TEXT);
        Column(SAMPLE_CONTENT, SQLiteDataType.TEXT);
        Column(SAMPLE_CONTENT_VERSIONID, SQLiteDataType.TEXT);
    }};

    @Override
    public DBColumnsInfo getColumnsInfo() {
        return columnsInfo;
    }
}
