/*
 * Keeps one pair of skip offsets per video id in the skip_time table. saveSkipTimes writes the
 * pair for a vid, or overwrites it, and getSkipTimes reads it back as a two-element array. Static
 * methods manage the schema on the raw database, and instance methods use the shared
 * DatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

/**
 * 每个视频的片头片尾时间（秒）
 */
public class SkipTimeDatabase {
    private static final String TABLE_NAME = "skip_time";

    private final DatabaseHelper dbHelper;

    private SkipTimeDatabase(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static SkipTimeDatabase getInstance(Context context) {
        return new SkipTimeDatabase(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (vid INTEGER PRIMARY KEY, skip_start INTEGER, skip_end INTEGER)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public void saveSkipTimes(long vid, int start, int end) {
        ContentValues values = new ContentValues();
        values.put("vid", vid);
        values.put("skip_start", start);
        values.put("skip_end", end);
        try {
            // SQLite REPLACE removes any row with the same vid primary key before inserting, so
            // saving twice for one video keeps only the latest pair. A failure is logged and
            // swallowed, which leaves any earlier pair in place.
            dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * {片头, 片尾}，没有记录时为 {0, 0}
     */
    public int[] getSkipTimes(long vid) {
        // Preset so that a null cursor and a missing row fall through to the same result.
        int[] range = new int[] { 0, 0 };
        Cursor cursor = dbHelper.query2(TABLE_NAME, new String[] { "skip_start", "skip_end" }, "vid=?",
                new String[] { String.valueOf(vid) }, null);
        if (cursor != null) {
            try {
                // Only the first row is read. vid is the primary key, so there is at most one row.
                if (cursor.moveToFirst()) {
                    range[0] = cursor.getInt(0);
                    range[1] = cursor.getInt(1);
                }
            } finally {
                cursor.close();
            }
        }
        return range;
    }
}
