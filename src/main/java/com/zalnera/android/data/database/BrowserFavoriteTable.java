/*
 * Creates and drops the browser_favirate table (auto-increment id, title, url, and a date column
 * declared LONG) through static hooks called at database creation, upgrade and teardown. SQL
 * errors are logged instead of thrown, so a failed create or drop does not stop the caller.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class BrowserFavoriteTable {

	private static void createTable(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE IF NOT EXISTS browser_favirate"
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "title TEXT, url TEXT, " + "date LONG);";
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error("browser favirate create table " + e.toString());
		}
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Any database older than schema version 634 gets the table here, and IF NOT EXISTS makes
		// a repeat harmless.
		if (oldVersion < 634) {
			createTable(db);
		}
	}

	public static void dropTable(SQLiteDatabase db) {

		try {
			DatabaseHelper.execSql(db,
					"DROP TABLE IF EXISTS browser_favirate");

		} catch (Exception e) {
			LogUtils.error("browser favirate drop table" + e.toString());
		}
	}
}
