/*
 * Keeps a capped search history in the GCSearchRecord table, where each row holds a keyword and
 * the time it was searched. Adding a keyword works in three steps: delete any row with the same
 * keyword, evict the oldest row when 20 or more remain, then insert. This keeps keywords unique
 * and the table at no more than 20 rows. Reads return either every row or the newest N keywords.
 * Instances share DatabaseHelper's database, and the static onCreate, onUpgrade and dropTable
 * hooks manage the schema.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;

public class GCSearchDatabaseHelper {

	private static final String TABLE_NAME = "GCSearchRecord";

	private static final String COLUMN_NAME = "keyword";

	private static final String COLUMN_MODIFYED = "searchtime";

	/**
	 * Builds a new instance on every call and binds it to the application context, so no Activity
	 * is held.
	 */
	public static synchronized GCSearchDatabaseHelper getInstance(Context context) {
		return new GCSearchDatabaseHelper(context.getApplicationContext());
	}

	private DatabaseHelper dbHelper;

	private GCSearchDatabaseHelper(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	private static void createTable(SQLiteDatabase db) {
		DatabaseHelper.execSql(db,
				"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(keyword varchar,searchtime long)");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public static void dropTable(SQLiteDatabase db) {
		DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	public void addToSearchRecord(String keyword) {
		try {
			// Stamps the record with the current time in milliseconds, and any failure is printed
			// and swallowed.
			addToSearchRecord(keyword, new Date().getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addToSearchRecord(String keyword, long searchtime) throws Exception {

		if (keyword == null) {
			return;
		}

		// Deleting the old row first keeps keywords unique and also frees a slot before the
		// capacity check. For example, with 20 rows and a repeated keyword, the delete leaves 19,
		// no eviction runs, and the insert brings the count back to 20.
		removeFromSearchRecord(keyword);

		// At the cap, the row with the smallest searchtime goes, so the insert below keeps the
		// total at 20: a new keyword with 20 rows stored goes from 20 to 19 and back to 20.
		if (getSearchRecordCount() >= 20) {
			removeLastModifyed();
		}

		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// The time is bound as its decimal string, and both values are passed as bind
			// arguments instead of being concatenated into the SQL.
			DatabaseHelper.execSqlWithArgs(db, "insert into "
					+ TABLE_NAME
					+ " ("
					+ COLUMN_NAME
					+ ","
					+ COLUMN_MODIFYED
					+ " ) values ( ?, ?)",
					new String[] { keyword, Long.toString(searchtime) });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

	}

    public void close() {
		LogUtils.verbose("close");
	}

	public ArrayList<NameTimePair> getSearchRecord() {
		ArrayList<NameTimePair> searchrecord = new ArrayList<NameTimePair>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				cursor = db.rawQuery("select * from " + TABLE_NAME, null);
				while (cursor.moveToNext()) {
					String name = cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME));
					long modifyed = cursor.getLong(cursor
							.getColumnIndex(COLUMN_MODIFYED));
					// Each row is prepended, so the list holds the cursor's rows in reverse order.
					searchrecord.add(0, new NameTimePair(name, modifyed));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return searchrecord;
	}

	public int getSearchRecordCount() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {

				cursor = db.query(TABLE_NAME, new String[] { COLUMN_NAME },
						null, null, null, null, null);

				// Only the row count is used, and any failure falls through to return 0.
				return cursor.getCount();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	public ArrayList<String> getSearchStrings(int count) {
		ArrayList<String> searchrecord = new ArrayList<String>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// Rows come back newest first by searchtime, and count is appended to the LIMIT
				// clause as text.
				cursor = db.rawQuery("select * from " + TABLE_NAME
						+ " order by " + COLUMN_MODIFYED + " desc limit "
						+ count, null);
				while (cursor.moveToNext()) {
					searchrecord.add(cursor.getString(cursor
							.getColumnIndex(COLUMN_NAME)));
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return searchrecord;
	}

	public boolean removeAllSearchRecord() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			DatabaseHelper.execSql(db,
					"delete from " + TABLE_NAME);
			return true;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return false;
		}
	}

	public boolean removeFromSearchRecord(String keyword) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			DatabaseHelper.execSqlWithArgs(db,
					"delete from " + TABLE_NAME + " where " + COLUMN_NAME
							+ " = ?", new String[] { keyword });
			return true;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return false;
		}
	}

	public boolean removeLastModifyed() {
		try {
			Cursor cursor = null;
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				// 取搜索时间最早的一条记录的关键字
				cursor = db.rawQuery("select " + COLUMN_NAME + ",min(searchtime) from "
						+ TABLE_NAME, null);

				// SQLite fills the bare keyword column from the row holding the minimum
				// searchtime, and the delete then removes every row carrying that keyword.
				while (cursor.moveToNext()) {
					DatabaseHelper.execSqlWithArgs(db,
							"delete from " + TABLE_NAME + " where "
									+ COLUMN_NAME
									+ " = ?",
							new String[] { cursor.getString(cursor
									.getColumnIndex(COLUMN_NAME)) });
				}
				// Reports true even when no row was deleted, and false only when an exception is
				// thrown.
				return true;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return false;
		}
	}

}
