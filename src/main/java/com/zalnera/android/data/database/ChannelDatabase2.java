/*
 * Maps channel URLs to display names in an SQLite table keyed by URL. Names are saved when a
 * channel is opened from the category page and looked up by URL later. Schema methods are static
 * and called from DatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

/**
 * 频道地址与名称的对应（分类页点开频道时保存）
 */
public class ChannelDatabase2 {
    private static final String TABLE_NAME = "channel_name";
    private static final String COLUMN_URL = "url";
    private static final String COLUMN_NAME = "name";

    private final DatabaseHelper dbHelper;

    private ChannelDatabase2(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static ChannelDatabase2 getInstance(Context context) {
        return new ChannelDatabase2(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        // url is the primary key, so each URL maps to at most one name.
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_URL
                + " TEXT PRIMARY KEY, " + COLUMN_NAME + " TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs CREATE IF NOT EXISTS, so saved names survive an upgrade.
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public void saveChannel(String url, String name) {
        // A null URL can't be a key, so the call does nothing.
        if (url == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(COLUMN_URL, url);
            values.put(COLUMN_NAME, name);
            // replace overwrites the name stored for an existing URL instead of failing on the key
            // conflict.
            dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public String getChannelName(String url) {
        // Null is returned for a null URL, an unknown URL or any database error, so callers must
        // handle null.
        if (url == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = dbHelper.getWritableDatabase().query(TABLE_NAME, new String[] { COLUMN_NAME },
                    COLUMN_URL + "=?", new String[] { url }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getTitle(String url) {
        // Same lookup as getChannelName; returns the stored name for the URL, or null.
        return getChannelName(url);
    }
}
