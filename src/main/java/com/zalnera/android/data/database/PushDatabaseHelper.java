/*
 * Records push messages in the push_message table, keyed by tag so each tag is stored at most
 * once, with a payload, an insert time and a read flag. insertPush stamps the current time and
 * leaves is_read at its default of 0. hasPush tests whether a tag is already stored, and markRead
 * sets the flag to 1. Schema setup and teardown are static on the raw database; instance calls
 * share DatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 收到的推送消息（按 tag 去重）与已读状态
 */
public class PushDatabaseHelper {
    private static final String TABLE_NAME = "push_message";

    private final DatabaseHelper dbHelper;

    private PushDatabaseHelper(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static PushDatabaseHelper getInstance(Context context) {
        return new PushDatabaseHelper(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (tag TEXT PRIMARY KEY, payload TEXT, is_read INTEGER DEFAULT 0, time INTEGER)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public long insertPush(String tag, String payload) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("payload", payload);
        values.put("time", System.currentTimeMillis());
        return dbHelper.insert2(TABLE_NAME, values);
    }

    public boolean hasPush(String tag) {
        // Only the tag column is selected because just the presence of a row matters. A null
        // cursor counts as not stored.
        Cursor cursor = dbHelper.query2(TABLE_NAME, new String[] { "tag" }, "tag=?", new String[] { tag }, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void markRead(String tag) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // A tag with no stored row matches nothing, so the call changes nothing.
        dbHelper.update2(TABLE_NAME, values, "tag=?", new String[] { tag });
    }
}
