/*
 * Wraps the downloads table: it defines the schema, applies version-gated column additions, and
 * offers static queries. Its instance methods route inserts, updates, deletes and queries through
 * the shared DatabaseHelper, so observers registered under downloads are notified. The singleton
 * from getInstance holds the helper, and the static methods reach it through getInstance(context).
 * The size and grouping queries treat rows with control '3' as finished, and they count as videos
 * only rows with a null mimetype or one of three video mimetypes.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

/**
 * 当前下载任务数据库操作封装
 */
public class DownloadTable {
    /**
     * Lazily created by getInstance and shared by all static methods of this class.
     */
    private static DownloadTable instance = null;
    private Context context = null;
    private DatabaseHelper helper = null;

    /**
     * 私有构造方法
     */
    private DownloadTable(Context context) {
        this.context = context;
        helper = DatabaseHelper.getInstance(context);
    }

    /**
     * Synchronized lazy creation that keeps only the application context.
     */
    public synchronized static DownloadTable getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadTable(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 某频道/专辑已下载的视频的总大小
     *
     * @param context   上下文
     * @param channelId 专辑ID
     * @return 已下载完视频的总大小
     */
    public static long getChannelTotalSize(Context context, String channelId) {
        long size = 0;
        // A null context or empty id returns 0 without touching the database, and the catch below
        // also yields 0 on any failure.
        if (null == context || TextUtils.isEmpty(channelId)) return size;
        try {
            SQLiteDatabase db = getInstance(context).helper.getReadableDatabase();
            // Sums total_bytes over the channel's finished video rows. For example, two finished
            // rows of 100 and 250 bytes give 350, while an unfinished row or one with another
            // mimetype adds nothing.
            String sql = "SELECT SUM(total_bytes) AS TotalSize FROM downloads WHERE channel_vid == ?"
                    + " AND control == '3' AND (mimetype is null OR mimetype in ('video/mp4','video/mp4-local','video/virtual') )";
            Cursor cursor = db.rawQuery(sql, new String[]{channelId});
            // An aggregate query returns a single row, so this check only guards against an empty
            // cursor.
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                size = cursor.getLong(cursor.getColumnIndexOrThrow("TotalSize"));
            }
            cursor.close();
        } catch (Exception e) {
            // 查询失败时返回 0
        }
        return size;
    }


    /**
     * Called from DatabaseHelper.onCreate. createDownloadsTable already has every column that
     * upgradeTable adds.
     */
    public static void onCreate(SQLiteDatabase db) {
        createDownloadsTable(db);

    }

    /**
     * The blocks do not exclude each other; each runs when the stored version is below its
     * threshold. An upgrade from 610 applies the 612, 614, 617, 619, 620, 626 and 637 steps in
     * that order and skips 604 and 606. Every statement goes through execSql, so a column that
     * already exists only logs an error.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldV, int newV) {
        // 以下升级不需要break，依次升级
        if (oldV < 604) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN total_time INTEGER");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_type TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_name TEXT");

        }
        if (oldV < 606) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN playlink_id INTEGER");
        }
        if (oldV < 612) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN ft INTEGER");
        }
        if (oldV < 614) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_title TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_sloturl TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN channel_vt TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN video_bitrate TEXT");

        }
        if (oldV < 617) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_sid TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_icon TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_link TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_package TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_start_report TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_finish_report TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN allow_3g INTEGER");
        }
        if (oldV < 619) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_weburl TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_siteid TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_extid TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN virtual_contenttype TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_install TEXT");
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN app_installsuc TEXT");
            // Raising oldV after a step leaves later checks unchanged, because every later
            // threshold is higher.
            oldV = 619;
        }
        if (oldV < 620) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN uuid TEXT");
            oldV = 620;
        }
        if (oldV < 626) {
            DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN location_code TEXT");
            oldV = 626;
        }
        // Adds the read column, then sets read = 1 on every row that exists at upgrade time, so
        // all older downloads count as read. queryVideoGroups sums this column as readcount.
        if (oldV < 637) {
            try {
                DatabaseHelper.execSql(db, "ALTER TABLE downloads ADD COLUMN read integer");
            } catch (Throwable e) {
                LogUtils.error("" + e, e);
            }
            try {
                DatabaseHelper.execSql(db, "update downloads set read = 1");
            } catch (Throwable e) {
                LogUtils.error("" + e, e);
            }
        }
    }

    /**
     * Rewrites _data as shortName followed by hint for rows with no bytes downloaded yet and
     * control other than 1. It calls execSQL directly, so a failure reaches the caller and no
     * observer is notified, unlike update.
     */
    public static int updateDataFromHint(Context context, final String shortName) {
        int numfailed = 0;
        DownloadTable instance = getInstance(context);
        SQLiteDatabase db = instance.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_data", "" + shortName);
        db.execSQL("update downloads set _data= ? || hint  where current_bytes = 0 and control != 1",
                new Object[]{"" + shortName});
        return numfailed;
    }

    /**
     * Groups finished video rows by channel_vid. Each result row gives the group's row count as
     * video_count, the sum of read as readcount, and the remaining columns from one row of the
     * group; channels are ordered by lastmod, newest first. The class lock is held while the query
     * is issued, and the result is null if the query fails.
     */
    public static Cursor queryVideoGroups(Context context) {
        synchronized (DownloadTable.class) {
            return getInstance(context).queryWithOrder(new String[]{"count(*) as video_count",
                            "sum(read) as readcount ", "*"},
                    "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )",
                    new String[]{"video/mp4", "video/mp4-local", "video/virtual"},
                    "channel_vid", null, "lastmod DESC");
        }
    }

    /**
     * Used by DatabaseHelper when it rebuilds the schema; IF EXISTS makes a missing table
     * harmless.
     */
    public static void dropTable(SQLiteDatabase db) {

        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS downloads");
    }

    /**
     * The column list must stay in step with upgradeTable, so a fresh install and an upgraded one
     * end with the same columns. IF NOT EXISTS leaves an existing table untouched.
     */
    private static void createDownloadsTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uri TEXT, method INTEGER, entity TEXT, no_integrity BOOLEAN default 1, hint TEXT, otaupdate BOOLEAN, "
                + "_data TEXT, mimetype TEXT, destination INTEGER, no_system BOOLEAN, visibility INTEGER, "
                + "control INTEGER default 0, last_control INTEGER default 0,status INTEGER default 0, "
                + "numfailed INTEGER, lastmod BIGINT, notificationpackage TEXT, notificationclass TEXT, "
                + "notificationextras TEXT, cookiedata TEXT, useragent TEXT, referer TEXT, total_bytes INTEGER, "
                + "current_bytes INTEGER, etag TEXT, uid INTEGER, otheruid INTEGER, title TEXT, description TEXT, "
                + "scanned BOOLEAN, download_speed INTEGER, channel_vid INTEGER, channel_imgurl TEXT, "
                + "channel_act TEXT, channel_mark INTEGER, channel_duration INTEGER, channel_playcode TEXT, "
                + "total_time INTEGER, channel_type TEXT, channel_name TEXT, playlink_id INTEGER, ft INTEGER, "
                + "video_title TEXT,video_sloturl TEXT,channel_vt TEXT,video_bitrate TEXT,app_sid TEXT, "
                + "app_icon TEXT, app_link TEXT, app_finish_report TEXT, app_start_report TEXT, app_package TEXT, "
                + "allow_3g INTEGER, virtual_weburl TEXT, virtual_siteid TEXT, virtual_extid TEXT, "
                + "virtual_contenttype TEXT, app_install TEXT, app_installsuc TEXT, uuid TEXT, "
                + "location_code TEXT,read integer );");
    }

    /**
     * These instance methods pass through the helper's notifying operations, so they return its -1
     * or null on failure and trigger downloads observers on success.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return helper.update2("downloads", values, whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return helper.delete2("downloads", whereClause, whereArgs);
    }

    public long insert(ContentValues values) {
        return helper.insert2("downloads", values);
    }

    /**
     * Shorthand for queryWithOrder with no grouping.
     */
    public Cursor query(String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        return queryWithOrder(columns, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryWithOrder(String[] columns, String selection, String[] selectionArgs, String groupBy, String
            having, String orderBy) {
        return helper.queryWithOrder("downloads", columns, selection, selectionArgs, groupBy,
                having, orderBy);
    }
}
