/*
 * Stores the install channel in a one-column SQLite table. The first value written is kept for
 * good, and later calls return it no matter what default they pass. Schema methods are static and
 * called from DatabaseHelper.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

/**
 * 保存首次安装时的渠道号
 */
public class ChannelDatabase {
    private static final String TABLE_NAME = "release_channel";
    private static final String COLUMN_CHANNEL = "channel";

    private final DatabaseHelper dbHelper;

    private ChannelDatabase(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static ChannelDatabase getInstance(Context context) {
        return new ChannelDatabase(context.getApplicationContext());
    }

    /**
     * The table has no unique constraint; getChannel is what keeps it to one meaningful row.
     */
    public static void onCreate(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id integer primary key autoincrement, " + COLUMN_CHANNEL + " TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs CREATE IF NOT EXISTS, so a stored channel survives an upgrade.
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    /**
     * 返回保存的渠道号；还没有时保存 defaultChannel 并返回它
     */
    public synchronized String getChannel(String defaultChannel) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Sorted by _id, so the earliest row wins if more than one ever exists.
            cursor = db.query(TABLE_NAME, new String[] { COLUMN_CHANNEL }, null, null, null, null, "_id");
            if (cursor != null && cursor.moveToFirst()) {
                // An existing row is returned even if defaultChannel differs, so the channel seen
                // at first launch persists.
                return cursor.getString(0);
            }
            // Only reached on an empty table: the default is stored, and the method returns it at
            // the end.
            ContentValues values = new ContentValues();
            values.put(COLUMN_CHANNEL, defaultChannel);
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also returned after any database error, so callers always get a channel value.
        return defaultChannel;
    }
}
