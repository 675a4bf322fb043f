/*
 * Defines the sport_live_reserve table through static create, upgrade and drop hooks that act on a
 * database passed in by the caller. Create and drop log any exception instead of throwing it.
 * Upgrade decides what to run from the old schema version, either calling the create step or
 * adding the icon_url column with ALTER TABLE, and the ALTER is not wrapped in a catch.
 */
package com.zalnera.android.data.database;

import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

/**
 * 体育预约
 *
 */
public class SportLiveReserveTable {
    /**
     * These names feed the create statement and, for icon_url, the upgrade ALTER; the remaining
     * columns are written inline in the SQL.
     */
    private static String vidColumn = "vid";
    private static String titleColumn = "title";
    private static String startTimeColumn = "start_time";
    private static String endTimeColumn = "end_time";
    private static String isReadColumn = "is_read";
    private static String updateTimeColumn = "update_time";
    private static String iconUrlColumn = "icon_url";

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Checks run in ascending version order; setting oldV to 620 makes the next check treat
        // the database as being at that version.
        if (oldV < 620) {
            createTable(db);
            oldV = 620;
        }

        if (oldV < 622) {
            String sql = "ALTER TABLE sport_live_reserve ADD COLUMN " + iconUrlColumn + " TEXT";
            DatabaseHelper.execSql(db, sql);
        }
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            String sSql = "DROP TABLE IF EXISTS sport_live_reserve";
            DatabaseHelper.execSql(db, sSql);
        } catch (Exception e) {
            LogUtils.error("" + e.toString());
        }
    }

    private static void createTable(SQLiteDatabase db) {
        // _id is an autoincrementing key; is_bought takes the text '2' when an insert omits it.
        String sql = "CREATE TABLE IF NOT EXISTS sport_live_reserve(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + vidColumn + " TEXT, "
                + titleColumn + " TEXT, " + updateTimeColumn + " INTEGER, " + isReadColumn
                + " INTEGER, " + startTimeColumn + " TEXT, " + endTimeColumn + " TEXT, " + iconUrlColumn + " TEXT,"
                + "buy_start_time TEXT,"
                + "buy_end_time TEXT,"
                + "section_id TEXT,"
                + "price FLOAT,"
                + "price_vip FLOAT,"
                + "is_bought TEXT DEFAULT '2');";
        try {
            DatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            LogUtils.error("" + e.toString());

        }
    }

}
