/*
 * Connects the HistoryRecord_Played table to the shared DatabaseHelper through a
 * PlayedHistoryStore. Each getInstance call builds a new wrapper whose store gets the helper and a
 * 500-row cap. The static hooks create, drop and upgrade the table when DatabaseHelper calls them.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

public class PlayedRecordTable {
    private static String videoTypeColumn = "videotype";
    static String vidColumn = "vid";
    static String vtColumn = "vt";
    static String videoIdColumn = "videoid";
    static String videoUrlColumn = "videourl";
    private PlayedHistoryStore table = new PlayedHistoryStore("HistoryRecord_Played");

    private PlayedRecordTable(Context context) {
        table.dbHelper = DatabaseHelper.getInstance(context);
        table.maxRecordCount = 500; // 500 record
    }

    public synchronized static PlayedRecordTable getInstance(Context context) {
        return new PlayedRecordTable(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * The version-gated steps run in sequence. For example, an upgrade from 630 clears the image
     * urls, then adds the videotype and vt columns.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
        if (oldV < 605)
            try {
                DatabaseHelper.execSql(db, "ALTER TABLE " + "HistoryRecord_Played" + " ADD COLUMN " + videoIdColumn +
                        " LONG");
            } catch (Exception e) {
                LogUtils.error(e.toString());
            }

        // Sets imgurl to empty on every row by calling db.update directly, so no observer is
        // notified.
        if (oldV < 632) {
            ContentValues values = new ContentValues();
            values.put("imgurl", "");
            db.update("HistoryRecord_Played", values, null, null);// 清空图片地址
        }

        // No column type is given, which SQLite accepts; a failure is only logged by execSql.
        if (oldV < 633)// 新增type类型
            DatabaseHelper.execSql(db, "alter table " + "HistoryRecord_Played" + "  add  " + videoTypeColumn);

        // add 'vt' column
        if (oldV < 637) {
            try {
                DatabaseHelper.execSql(db, "ALTER TABLE " + "HistoryRecord_Played" + " ADD COLUMN " + vtColumn + " " +
                        "TEXT");
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        new PlayedHistoryStore("HistoryRecord_Played").dropTable(db);
    }

    private static void createTable(SQLiteDatabase db) {
        new PlayedHistoryStore("HistoryRecord_Played").createTable(db);
    }

    public PlayedHistoryStore getTable() {
        return table;
    }
}
