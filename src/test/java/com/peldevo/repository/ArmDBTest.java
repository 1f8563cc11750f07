/*
 * Checks two ways the app keeps data per user. ArmDB.switchForUser picks a database file named
 * after the user id, and Paper books named by user id hold serialized bean lists. The first test
 * writes into user 1001's SampleTable, then finds an empty table in 1002's file. The second test
 * writes, reads and deletes a list in book 1001 while book 1002 stays empty. setUp gives
 * AppContext the test application before either test runs.
 */
package com.peldevo.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.peldevo.foundation.AppContext;
import com.peldevo.getway.entity.DeviceConfiguration;
import com.peldevo.repository.table.SampleTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.paperdb.Paper;

/** Each user has their own database file; Paper keeps lists of app beans per book and key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArmDBTest {

    @Before
    public void setUp() {
        AppContext._mainProcessApplicationContext = null;
        AppContext.set(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aUsersDatabaseStoresAndReadsARecord() {
        ArmDB.switchForUser("1001");
        // The helper is fetched after the switch, so it opens the file for user 1001.
        SQLiteDatabase db = ArmDB.dbHelper().getWritableDatabase();
        SampleTable table = new SampleTable(db);
        // The table is created only where it is missing, so database 1002 below needs its own
        // call.
        table.createTableIfNecessary();
        db.insert(SampleTable.TABLE_NAME, null, sample("1001", "old"));
        // After two inserts for user 1001, the query finds one row holding "new", so the table
        // keeps a single row per user.
        db.insert(SampleTable.TABLE_NAME, null, sample("1001", "new"));

        try (Cursor c = db.query(SampleTable.TABLE_NAME, null, SampleTable.SAMPLE_USERID + "=?", new String[]{"1001"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("new", c.getString(c.getColumnIndexOrThrow(SampleTable.SAMPLE_CONTENT)));
        }
        // Checked by file name, which is the user id plus ".db".
        assertTrue(DBHelper.dbFileExist("1001.db"));

        ArmDB.switchForUser("1002");
        SQLiteDatabase other = ArmDB.dbHelper().getWritableDatabase();
        new SampleTable(other).createTableIfNecessary();
        // No filter: any row at all would mean the two users share one file.
        try (Cursor c = other.query(SampleTable.TABLE_NAME, null, null, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        assertTrue(DBHelper.dbFileExist("1002.db"));
    }

    @Test
    public void paperReadsBackAListOfBeans() {
        // Paper needs the context before any book is opened.
        Paper.init(RuntimeEnvironment.getApplication());
        List<DeviceConfiguration> list = new ArrayList<>();
        DeviceConfiguration c = new DeviceConfiguration();
        c.Model = "X1";
        c.DefaultPictureName = "x1.png";
        list.add(c);
        // Both books use the same key; only the book name, the user id, keeps the data apart.
        Paper.book("1001").write("myConfigurationlist", list);

        List<DeviceConfiguration> read = Paper.book("1001").read("myConfigurationlist");
        assertEquals(1, read.size());
        assertEquals("X1", read.get(0).Model);
        assertEquals("x1.png", read.get(0).DefaultPictureName);
        // A key that was never written in a book reads as null.
        assertEquals(null, Paper.book("1002").read("myConfigurationlist"));

        Paper.book("1001").delete("myConfigurationlist");
        assertEquals(null, Paper.book("1001").read("myConfigurationlist"));
    }

    /**
     * Fills the four SampleTable columns the test uses; the type and version id are fixed values.
     */
    private static ContentValues sample(String user, String content) {
        ContentValues v = new ContentValues();
        v.put(SampleTable.SAMPLE_USERID, user);
        v.put(SampleTable.SAMPLE_TYPE, "t");
        v.put(SampleTable.SAMPLE_CONTENT, content);
        v.put(SampleTable.SAMPLE_CONTENT_VERSIONID, "1");
        return v;
    }
}
