/*
 * Stores account data in two SQLite tables. One table holds the latest user info from the way
 * interface as a single row. The other holds watch-statistics records that queue up until they are
 * reported. Static onCreate, onUpgrade and dropTable manage the schema and are called from the
 * shared DatabaseHelper. Instance methods are synchronized and read or write through that helper.
 * Records are added one per event and cleared together once reported, via clearCache.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.way.PlatformType;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * 账号相关数据：way 接口返回的用户信息（一行）和待上报的观看统计
 */
public class AccountDatabase {
    private static final String TABLE_WAY = "way_info";
    private static final String TABLE_PLATFORM = "way_platform";

    /**
     * Column order here must match the cursor indices in getWayInfo, since values are read by
     * position.
     */
    private static final String[] WAY_COLUMNS = { "username", "cool_status", "area_code", "local_code",
            "server_time", "day_type", "night_begin", "night_end", "user_type", "fetch_time", "dc_time" };
    /**
     * Index 0 must stay username; onCreate declares it as TEXT separately, and getPlatformTypes
     * reads each column by its position here.
     */
    private static final String[] PLATFORM_COLUMNS = { "username", "mtime", "dtime", "ctime", "stime",
            "matime", "datime", "catime", "satime", "mvv", "dvv", "cvv", "svv", "night_vv", "holiday_vv",
            "share_num", "feedback_num", "max_live_time", "live_back_num", "seek_num" };

    private final DatabaseHelper dbHelper;

    private AccountDatabase(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public static AccountDatabase getInstance(Context context) {
        // Uses the application context so the object never holds on to an Activity.
        return new AccountDatabase(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_WAY + " (_id integer primary key autoincrement, "
                + "username TEXT, cool_status INTEGER, area_code TEXT, local_code TEXT, server_time INTEGER, "
                + "day_type INTEGER, night_begin INTEGER, night_end INTEGER, user_type INTEGER, fetch_time INTEGER, "
                + "dc_time INTEGER)");
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE_PLATFORM
                + " (_id integer primary key autoincrement, username TEXT");
        // Starts at 1 because username was already declared; every other column becomes INTEGER
        // DEFAULT 0.
        for (int i = 1; i < PLATFORM_COLUMNS.length; i++) {
            sql.append(", ").append(PLATFORM_COLUMNS[i]).append(" INTEGER DEFAULT 0");
        }
        sql.append(")");
        DatabaseHelper.execSql(db, sql.toString());
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only re-runs the IF NOT EXISTS statements, so existing tables and rows are kept and only
        // missing tables are created.
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_WAY);
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_PLATFORM);
    }

    /**
     * 保存 way 信息，只保留最新一行
     */
    public synchronized void saveWayInfo(WayInfo info) {
        if (info == null) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("username", info.username);
            values.put("cool_status", info.coolStatus);
            values.put("area_code", info.areaCode);
            values.put("local_code", info.localCode);
            values.put("server_time", info.serverTime);
            values.put("day_type", info.dayType);
            values.put("night_begin", info.nightBegin);
            values.put("night_end", info.nightEnd);
            values.put("user_type", info.userType);
            values.put("fetch_time", info.fetchTime);
            values.put("dc_time", info.dcTime);
            // Deletes every row before inserting, so the table holds at most one row, the latest
            // info.
            db.delete(TABLE_WAY, null, null);
            db.insert(TABLE_WAY, null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public synchronized WayInfo getWayInfo() {
        // Sorted by _id descending, so the first row is the newest one if more than one ever
        // exists.
        Cursor cursor = dbHelper.query2(TABLE_WAY, WAY_COLUMNS, null, null, "_id DESC");
        if (cursor == null) {
            return null;
        }
        try {
            // An empty table gives null, as does any read error; the cursor is closed in either
            // case.
            if (!cursor.moveToFirst()) {
                return null;
            }
            WayInfo info = new WayInfo();
            info.username = cursor.getString(0);
            info.coolStatus = cursor.getInt(1);
            info.areaCode = cursor.getString(2);
            info.localCode = cursor.getString(3);
            info.serverTime = cursor.getLong(4);
            info.dayType = cursor.getInt(5);
            info.nightBegin = cursor.getInt(6);
            info.nightEnd = cursor.getInt(7);
            info.userType = cursor.getInt(8);
            info.fetchTime = cursor.getLong(9);
            info.dcTime = cursor.getLong(10);
            return info;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        } finally {
            cursor.close();
        }
    }

    public synchronized long savePlatformType(PlatformType record) {
        ContentValues values = new ContentValues();
        values.put("username", record.username);
        values.put("mtime", record.mtime);
        values.put("dtime", record.dtime);
        values.put("ctime", record.ctime);
        values.put("stime", record.stime);
        values.put("matime", record.matime);
        values.put("datime", record.datime);
        values.put("catime", record.catime);
        values.put("satime", record.satime);
        values.put("mvv", record.mvv);
        values.put("dvv", record.dvv);
        values.put("cvv", record.cvv);
        values.put("svv", record.svv);
        values.put("night_vv", record.nightVv);
        values.put("holiday_vv", record.holidayVv);
        values.put("share_num", record.shareNum);
        values.put("feedback_num", record.feedbackNum);
        values.put("max_live_time", record.maxLiveTime);
        values.put("live_back_num", record.liveBackNum);
        values.put("seek_num", record.seekNum);
        return dbHelper.insert2(TABLE_PLATFORM, values);
    }

    public synchronized ArrayList<PlatformType> getPlatformTypes() {
        ArrayList<PlatformType> list = new ArrayList<PlatformType>();
        // Sorted by _id ascending, so records come back in the order they were saved.
        Cursor cursor = dbHelper.query2(TABLE_PLATFORM, PLATFORM_COLUMNS, null, null, "_id");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                PlatformType r = new PlatformType();
                r.username = cursor.getString(0);
                r.mtime = cursor.getLong(1);
                r.dtime = cursor.getLong(2);
                r.ctime = cursor.getLong(3);
                r.stime = cursor.getLong(4);
                r.matime = cursor.getLong(5);
                r.datime = cursor.getLong(6);
                r.catime = cursor.getLong(7);
                r.satime = cursor.getLong(8);
                r.mvv = cursor.getInt(9);
                r.dvv = cursor.getInt(10);
                r.cvv = cursor.getInt(11);
                r.svv = cursor.getInt(12);
                r.nightVv = cursor.getInt(13);
                r.holidayVv = cursor.getInt(14);
                r.shareNum = cursor.getInt(15);
                r.feedbackNum = cursor.getInt(16);
                r.maxLiveTime = cursor.getLong(17);
                r.liveBackNum = cursor.getInt(18);
                r.seekNum = cursor.getInt(19);
                list.add(r);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 记一次直播观看时长（秒），随 way 统计上报
     */
    public synchronized void saveLiveWatchTime(String vid, int seconds) {
        PlatformType record = new PlatformType();
        // Only maxLiveTime is set on this record; it is queued as its own row, not merged with
        // earlier ones.
        record.maxLiveTime = seconds;
        savePlatformType(record);
    }

    /**
     * 记一次点播观看时长（秒），随 way 统计上报
     */
    public synchronized void saveChannelWatchTime(String format, int seconds, int sourceId) {
        PlatformType record = new PlatformType();
        // Each call adds one row with mtime set to the seconds watched and mvv set to 1, so
        // summing rows gives total time and play count.
        record.mtime = seconds;
        record.mvv = 1;
        savePlatformType(record);
    }

    /**
     * 上报成功后清掉已上报的统计
     */
    public synchronized void clearCache() {
        // Clears only the queued statistics; the way info row stays.
        dbHelper.delete2(TABLE_PLATFORM, null, null);
    }

    /**
     * 清掉全部账号数据
     */
    public synchronized void clear() {
        // Removes both the statistics and the way info row.
        dbHelper.delete2(TABLE_PLATFORM, null, null);
        dbHelper.delete2(TABLE_WAY, null, null);
    }
}
