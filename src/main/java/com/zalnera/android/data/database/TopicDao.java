/*
 * Records, for each logged-in user, an option chosen for a topic in the SQLite table topic. A
 * lazily created singleton reads and writes rows keyed by topic_id and the current username from
 * AccountPreferences, so one topic can hold separate options for different accounts. The static
 * hooks create the table on new installs and on databases upgraded from below 637.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

public class TopicDao {
	
	private DatabaseHelper dbHelper;
	
	private Context context;

	private static TopicDao instance = null;
	
	private TopicDao(Context context) { 
		this.dbHelper = DatabaseHelper.getInstance(context);
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Uses double-checked creation, so only the first caller's context supplies the DatabaseHelper
	 * and the kept application context.
	 */
	public static TopicDao getInstance(Context context) {
		if (instance == null) { 
			synchronized (TopicDao.class) {
				if (instance == null) { 
					instance = new TopicDao(context);
				}
			}
		}
		return instance;
	}
	
	
	public static void onCreate(SQLiteDatabase db) { 
		createTable(db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 
		if (oldVersion < 637) {
			createTable(db);
		}
	}
	
	public static void dropTable(SQLiteDatabase db) { 
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS topic");
		}catch(Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	private static void createTable(SQLiteDatabase db) { 
		try {
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS topic " +
					"(id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"topic_id LONG, " +
					"topic_type INTEGER, " +
					"topic_option LONG," +
					"user_name TEXT);");
		}catch(Exception e) {
			LogUtils.error(e.toString());
		}
	}
	
	/**
	 * Returns topic_option of the first row for this topic and the current user, or -1 when there
	 * is no such row or the query fails.
	 */
	public long getTopicOption(long topic_id) {
		long option = -1;
		Cursor cursor = null;
		try { 
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			cursor = db.query("topic", null, "topic_id=? AND user_name=?", new String[]{String.valueOf(topic_id), AccountPreferences.getUsername(context)}, null, null,"topic_id");
			if (cursor != null && cursor.moveToFirst()) {
				option = cursor.getLong(cursor.getColumnIndex("topic_option"));
			}
		}catch(Exception e) {
			LogUtils.error(e.toString());
		}finally {
			if (cursor != null) { 
				cursor.close();
			}
		}
		return option;
	}
	
	/**
	 * Adds a new row on every call without replacing an earlier row for the same topic and user;
	 * topic_type is not written. Returns the row id, or -1 on failure.
	 */
	public long insertTopic(long topic_id, long option) { 
		long rowID = -1;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("topic_id", topic_id);
			cv.put("topic_option", option);
			cv.put("user_name", AccountPreferences.getUsername(context));
			rowID = db.insert("topic", null, cv);
			
		}catch(Exception e) {
			LogUtils.error(e.toString());
			rowID = -1;
		}
		return rowID;
	}
	
}
