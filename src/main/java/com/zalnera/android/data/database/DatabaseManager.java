/*
 * Entry point that hands out the played-record history table by going through PlayedRecordTable.
 * Each getInstance call returns a fresh wrapper that holds only the application context.
 */
package com.zalnera.android.data.database;

import android.content.Context;

/**
 * 已播放记录表的入口（同 PlayedRecordTable）
 */
public class DatabaseManager {
    private final Context context;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static DatabaseManager getInstance(Context context) {
        return new DatabaseManager(context.getApplicationContext());
    }

    public PlayedHistoryStore getDao() {
        return PlayedRecordTable.getInstance(context).getTable();
    }
}
