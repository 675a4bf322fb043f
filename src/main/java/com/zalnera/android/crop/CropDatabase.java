/*
 * Static helpers that create or drop the videocrops SQLite table on an already open
 * SQLiteDatabase, from create and upgrade hooks. Every statement runs through
 * DatabaseHelper.execSql, and a failure is logged rather than thrown, so callers never see an SQL
 * error.
 */
package com.zalnera.android.crop;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.util.LogUtils;

public class CropDatabase {
	
	private static CropDatabase instance = null;
	
	public static void onCreate(SQLiteDatabase db) {
		createTableVideoCrops(db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Databases at version 635 or older get the table created. Because the statement uses IF
		// NOT EXISTS, an existing table and its rows are kept. An upgrade from a newer version,
		// such as 700, does nothing here.
		if (oldVersion <= 635) {
			onCreate(db);
		}
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			String sql = "DROP TABLE IF EXISTS videocrops";
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error("jsmith crop databases dropTable -> " + e);
		}
	}
	
	/**
	 * VideoCrops表，用户保存裁剪生产的视频
	 */
	private static void createTableVideoCrops(SQLiteDatabase db) {
		// Builds a four-column table with no primary key: a path of up to 512 characters,
		// free-text info, a real-valued percent and an integer status.
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ").append("videocrops");
		builder.append("(");
		builder.append("crop_file_path").append(" varchar(512),");
		builder.append("crop_file_info").append(" text,");
		builder.append("crop_file_percent").append(" real,");
		builder.append("crop_file_status").append(" integer");
		builder.append(");");
		
		String sql = builder.toString();
		try {
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
