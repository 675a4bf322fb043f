/*
 * Keeps a capped log of received push messages in the SQLite table push, with an item id, body,
 * arrival time and read flag per row. The static hooks create or drop the table on the database
 * passed in and rethrow SQLException after logging. Instances reach the database through
 * DatabaseHelper. insertPush counts rows and deletes the earliest one once 50 are stored, while
 * markRead and hasPush look rows up by item id.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class PushDao {

	private DatabaseHelper dbHelper;

	private PushDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Creates a new DAO on each call.
	 */
	public static synchronized PushDao getInstance(Context aContext){
		return new PushDao(aContext.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Databases older than version 607 get the table; CREATE TABLE IF NOT EXISTS makes a
		// repeat run harmless.
		if (oldVersion < 607) {
			createTable(db);
		}
	}
	
	/**
	 * Returns 0 on error, in which case insertPush skips eviction.
	 */
	private int getPushCount() {
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db.query("push", null, null, null, null, null, null);
			if (cursor != null) {
				try {
					return cursor.getCount();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * The exception is logged and then rethrown, so the failure still reaches the caller.
	 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + "push");
		} catch(SQLException e) { 
			LogUtils.error("couldn't drop table in downloads database");
			throw e;
		}
	}
	
	private static void createTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + "push(" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT," +
					"item_id TEXT, " +
					"body TEXT, " +
					"time INTEGER, " +
					"read INTEGER" +
					");");
		} catch (SQLException e) {
			LogUtils.error("couldn't create table in downloads database");
			throw e;
		}
	}
	
	/**
	 * Sets read to 1 on every row with this item id and returns how many rows changed. The result
	 * is 0 when none match or on error. item_id is rewritten with its own value.
	 */
	public int markRead(String id) {
		int count = 0;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("item_id", id);
			cv.put("read", 1);
			count = db.update("push", cv, "item_id=?", new String[]{id});
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return count;
	}
	
	/**
	 * Sorts by time ascending, so the first row is the earliest received. Returns -1 for an empty
	 * table or on error.
	 */
	public long getOldestId() {
		long id = -1;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor cursor = db.query("push", new String[] {"_id"}, null, null, null, null, "time");
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						id = cursor.getLong(0);
					}
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return id;
	}
	
	/**
	 * Example: with 50 rows stored, the earliest row is deleted before the insert, so the table
	 * stays at 50. If getOldestId returns -1, the delete matches nothing. Repeated item ids are
	 * stored as separate rows.
	 */
	public long insertPush(String id, String body) {
		long rowId = -1;
		try {
			int count = getPushCount();
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			if (count >= 50) {
				db.delete("push", "_id=?", new String[]{getOldestId() + ""});
			}
			ContentValues values = new ContentValues();
			values.put("item_id", id);
			values.put("body", body);
			// Wall-clock milliseconds at insertion, which getOldestId sorts on to find the row to
			// evict.
			values.put("time", System.currentTimeMillis());
			values.put("read", 0);
			rowId = db.insert("push", null, values);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			rowId = -1;
		}
		return rowId;
	}

    public boolean hasPush(String id) {
    	try {
    		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
    		Cursor cursor = db.query("push", null, "item_id=?", new String[]{id}, null, null, null);
    		if (cursor != null) {
    			try {
    				if (cursor.getCount() > 0) {
    					return true;
    				}
    			} finally {
    				if (cursor != null) {
    					cursor.close();
    				}
    			}
    		}
    	}catch(Exception e){
    		LogUtils.error(e.toString(), e);
    	}
    	return false;
    }
}
