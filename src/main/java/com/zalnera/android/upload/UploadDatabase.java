/*
 * Static helpers that create or drop the uploads SQLite table on an already open SQLiteDatabase,
 * from create and upgrade hooks. Every statement runs through DatabaseHelper.execSql, and failures
 * are logged rather than thrown, so callers never see an SQL error.
 */
package com.zalnera.android.upload;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.util.LogUtils;

public class UploadDatabase {
	
	private static UploadDatabase instance = null;
	
	public static void onCreate(SQLiteDatabase db) {
		createTableUploads(db);
	}
	
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Databases at version 635 or older get the table created. IF NOT EXISTS keeps any
		// existing table and its rows, and an upgrade from a later version does nothing here.
		if (oldVersion <= 635) {
			onCreate(db);
		}
	}
	
	public static void dropTable(SQLiteDatabase db) {
		try {
			String sql = "DROP TABLE IF EXISTS uploads";
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error("jsmith upload databases dropTable -> " + e);
		}
	}
	
	/**
	 * uploads表，用户保存上传视频
	 */
	private static void createTableUploads(SQLiteDatabase db) {
		// Builds a six-column table with no primary key or unique constraint, so duplicate
		// upload_id rows are accepted. Both time columns are plain integers.
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE IF NOT EXISTS ").append("uploads");
		builder.append("(");
		builder.append("upload_id").append(" varchar(256),"); 
		builder.append("upload_file_path").append(" varchar(512),"); 
		builder.append("upload_file_info").append(" text,"); 
		builder.append("upload_file_last_modify_time").append(" integer,"); 
		builder.append("upload_insert_time").append(" integer,");
		builder.append("upload_status").append(" integer");
		builder.append(");");
		
		String sql = builder.toString();
		try {
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
