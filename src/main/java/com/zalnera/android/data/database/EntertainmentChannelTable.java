/*
 * Maintains the entertainment_channel table, a fixed set of type 100 rows keyed by chid, each
 * holding a count, a time and a message. createTable seeds those rows. The refresh and update
 * methods rewrite them from the live_reserve and downloads tables or from caller values, always
 * through update2, so observers of entertainment_channel are told of changes. upgradeTable either
 * creates the table or adds the rows that later versions introduced, using hasChannel to avoid
 * duplicates.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zalnera.android.util.LogUtils;

public class EntertainmentChannelTable implements BaseColumns {

    /**
     * Recomputes row chid -2. Its count is the number of live_reserve rows with is_read 0, and
     * time and msg come from the row with the newest update_time, or 0 and an empty message when
     * live_reserve is empty. If either query fails, its keys are left out of values and the stored
     * columns keep their old values. The update touches only an existing row; if that row is
     * missing, nothing is inserted.
     */
    public static void refreshReserveChannel(Context context) {
        ContentValues values = new ContentValues();
        values.put("type", 100);
        values.put("chid", "-2");
        try {
            Cursor c = DatabaseHelper.getInstance(context).queryWithOrder("live_reserve", null,
                    " is_read==0 ", null, null, null, null);
            if (c != null) {
                int count = c.getCount();
                c.close();
                values.put("count", count);
            }
        } catch (Throwable e) {
            LogUtils.error(e.toString(), e);
        }
        try {
            Cursor cursor = DatabaseHelper.getInstance(context).queryWithOrder("live_reserve", null,
                    null, null, null, null,
                    " update_time DESC");
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    values.put("time",
                            cursor.getLong(cursor.getColumnIndex("update_time")));
                    values.put("msg",
                            cursor.getString(cursor.getColumnIndex("title")));
                } else {
                    values.put("time", 0);
                    values.put("msg", "");
                }
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtils.error(e.toString(), e);
        }
        String whereClause = "type=? AND chid=?";
        String[] whereArgs = new String[]{"100", "-2"};
        DatabaseHelper.getInstance(context).update2("entertainment_channel", values, whereClause, whereArgs);
    }

    /**
     * Overwrites time, msg and count of row chid -1 with the caller's values. The where clause
     * selects that one row, so type and chid are rewritten with the values they already have.
     */
    public static void updateChannelMessage(Context context, long time, String msg, int count) {
        ContentValues values = new ContentValues();
        values.put("type", 100);
        values.put("chid", "-1");
        values.put("time", time);
        values.put("msg", msg);
        values.put("count", count);

        String whereClause = "type=? AND chid=?";
        String[] whereArgs = new String[]{"100", "-1"};
        DatabaseHelper.getInstance(context).update2("entertainment_channel", values, whereClause, whereArgs);
    }

    /**
     * Sets count to 0 for the given chid among type 100 rows and keeps time and msg.
     */
    public static void resetChannelCount(Context context, String chid) {
        ContentValues values = new ContentValues();
        values.put("count", 0);
        String whereClause = "type=? AND chid=? ";
        String[] whereArgs = new String[]{"100", chid};

        DatabaseHelper.getInstance(context).update2("entertainment_channel", values, whereClause, whereArgs);
    }


    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Below 620 the table is created with every row seeded; otherwise only the rows and columns
     * from later versions are added. For example, from 622 the 621 step is skipped, then chid -8
     * and -9 are added and the isf column is appended.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
        if (oldV < 620) {
            createTable(db);
        } else {
            if (oldV < 621) {
                insertChannelsFourToSix(db);
            }
            if (oldV < 623) {
                insertChannelEight(db);
            }
            if (oldV < 624) {
                insertChannelNine(db);
                DatabaseHelper.execSql(db, "ALTER TABLE entertainment_channel ADD COLUMN isf INTEGER");
            }
        }
    }

    /**
     * True when a type 100 row with this chid exists. A query failure is logged and yields false,
     * so the caller then inserts.
     */
    private static boolean hasChannel(SQLiteDatabase db, final String chid) {
        boolean hasChannel = false;
        try {
            Cursor cursor = db.query("entertainment_channel", null,
                    "type=? AND chid=?",
                    new String[]{"100", chid}, null, null, null);
            hasChannel = cursor.moveToFirst();
            cursor.close();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return hasChannel;
    }

    public static void dropTable(SQLiteDatabase db) {

        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS entertainment_channel");
    }

    /**
     * The schema already includes isf. Rows -1, -2 and -3 are seeded without a check, then -4 to
     * -6, -8 and -9 through the guarded helpers. An exception during seeding is logged and stops
     * the remaining inserts.
     */
    private static void createTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS entertainment_channel(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER, uid TEXT, chid TEXT, name TEXT, intro TEXT, img TEXT, msg TEXT, count INTEGER, "
                + "time INTEGER, isunfollow INTEGER, fs TEXT, issilent INTEGER ,isf INTEGER );");
        try {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-1");
            db.insert("entertainment_channel", null, values);

            // 插入直播预约数据
            ContentValues values2 = new ContentValues();
            values2.put("type", 100);
            values2.put("chid", "-2");
            db.insert("entertainment_channel", null, values2);

            // 插入下载数据
            values2 = buildDownloadChannelValues(db);
            db.insert("entertainment_channel", null, values2);

            insertChannelsFourToSix(db);
            insertChannelEight(db);
            insertChannelNine(db);

        } catch (Throwable e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * count is the number of unfinished rows (control not '3') that are videos or app packages.
     * time and msg come from the most recently modified such row with lastmod above 0, or 0 and an
     * empty message when none exists. A failed query leaves its keys out of the result.
     */
    private static ContentValues buildDownloadChannelValues(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("type", 100);
        values.put("chid", "-3");
        // 只认为是视频、apk
        try {
            Cursor c = db.query("downloads", null,
                    "control != '3'"
                            + " AND (mimetype is null OR mimetype in(?,?,?)  OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))",
                    new String[]{"video/mp4",
                            "video/mp4-local", "video/virtual"}, null, null, null);
            if (c != null) {
                int count = c.getCount();

                c.close();
                values.put("count", count);
            }
        } catch (Throwable e) {
            LogUtils.error(e.toString(), e);
        }
        try {// used for get the last information.
            Cursor cursor = db.query("downloads", null,
                    "lastmod >0 "
                            + " AND (mimetype is null OR mimetype in(?,?,?)  OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))",
                    new String[]{"video/mp4", "video/mp4-local", "video/virtual"},
                    null, null,
                    "lastmod DESC");
            if (cursor != null) {

                if (cursor.moveToFirst()) {
                    int ctrl = cursor.getInt(cursor.getColumnIndex("control"));

                    values.put("time",
                            cursor.getLong(cursor.getColumnIndex("lastmod")));
                    values.put("msg",
                            cursor.getString(cursor.getColumnIndex("title")));
                } else {
                    values.put("time", 0);
                    values.put("msg", "");
                }
                cursor.close();
            }
        } catch (Throwable e) {
            LogUtils.error(e.toString(), e);
        }
        return values;
    }

    /**
     * Each insert first checks hasChannel, so calling this from both createTable and upgradeTable
     * does not duplicate these rows.
     */
    private static void insertChannelsFourToSix(SQLiteDatabase db) {
        if (!hasChannel(db, "-4")) {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-4");
            db.insert("entertainment_channel", null, values);
        }
        if (!hasChannel(db, "-5")) {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-5");
            db.insert("entertainment_channel", null, values);
        }
        if (!hasChannel(db, "-6")) {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-6");
            db.insert("entertainment_channel", null, values);
        }
    }

    private static void insertChannelEight(SQLiteDatabase db) {
        if (!hasChannel(db, "-8")) {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-8");
            db.insert("entertainment_channel", null, values);
        }
    }

    private static void insertChannelNine(SQLiteDatabase db) {
        if (!hasChannel(db, "-9")) {
            ContentValues values = new ContentValues();
            values.put("type", 100);
            values.put("chid", "-9");
            db.insert("entertainment_channel", null, values);
        }
    }
}
