/*
 * Keeps one process-wide SQLite helper bound to the current user's database file. dbHelper creates
 * that helper lazily from the name set by switchForUser. Switching user closes the old helper so
 * the next dbHelper call opens the new user's file.
 */
package com.peldevo.repository;

import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/*
 * Holds the database helper of the current user; switchForUser selects
 * which database file is opened.
 */
public class ArmDB {
	public static final int DB_VERSION = 1;

	public static ArmDBHelper mArmDBHelper;

	// 不同用户所用的数据库名称不一样
	// 当用户切换时，这里需要重新赋值
	public static String mUserSpecificDBName;

	/**
	 * For example, user id "42" gives the file name "42.db".
	 */
	public static String  dbFileName(){
		return mUserSpecificDBName+".db";
	}

	/**
	 * Returns null until switchForUser has set a non-empty name; otherwise it builds the helper
	 * once, checking again inside the lock so two threads create only one.
	 */
	public static ArmDBHelper dbHelper() {
		if (mArmDBHelper == null) {
			synchronized (ArmDB.class) {
				if ((mArmDBHelper == null) && !TextUtils.isEmpty(mUserSpecificDBName)) {
					DBHelper.DatabaseInfo info = new DBHelper.DatabaseInfo(dbFileName(),
							DB_VERSION);
					mArmDBHelper = new ArmDBHelper(info);
				}
			}
		}
		return mArmDBHelper;
	}
	/**
	 * Passing the same id is a no-op, so an open helper is kept. The field is cleared before
	 * close, so a later dbHelper call builds a fresh helper for the new name.
	 */
	public static synchronized void switchForUser(String userId){
		if(TextUtils.equals(mUserSpecificDBName,userId)){
			return;
		}
		if(mArmDBHelper!=null){
			SQLiteOpenHelper armDBHelper = mArmDBHelper;
			mArmDBHelper = null;
			armDBHelper.close();
		}
		mUserSpecificDBName = userId;
	}
}
