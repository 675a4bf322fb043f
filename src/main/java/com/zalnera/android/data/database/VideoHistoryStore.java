/*
 * Points a PlayedHistoryStore at the HistoryRecord_Video table, reusing its schema and queries for
 * a second history list. The static schema hooks build a throwaway PlayedHistoryStore only to run
 * its create or drop SQL on the given database. The instance version gets the shared
 * DatabaseHelper put into its dbHelper field by the constructor, before the table can be used.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.network.ParseUtil;

/**
 * 收藏节目的观看记录，表结构同 PlayedHistoryStore
 */
public class VideoHistoryStore {
    private static final String TABLE_NAME = "HistoryRecord_Video";

    private final PlayedHistoryStore table = new PlayedHistoryStore(TABLE_NAME);

    private VideoHistoryStore(Context context) {
        table.dbHelper = DatabaseHelper.getInstance(context);
    }

    public static VideoHistoryStore getInstance(Context context) {
        return new VideoHistoryStore(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        new PlayedHistoryStore(TABLE_NAME).createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        new PlayedHistoryStore(TABLE_NAME).dropTable(db);
    }

    public PlayedHistoryStore getTable() {
        return table;
    }

    public boolean removeRecord(String programId) {
        // The program id string is parsed to a long and deleted as a vid. What a malformed id
        // turns into is decided by ParseUtil.parseLong.
        return table.deleteByVid(ParseUtil.parseLong(programId));
    }
}
