/*
 * Stores a user's watch history (type "Recent") and favourites (type "Favorites") in a local
 * SQLite table named sync, and keeps one batch marker per user and type in a second table,
 * sync_etag. Local writes go through upsertRecord and deleteRecord, which set sync_status (0 in
 * step with the server, 1 new, 2 changed, 3 deleted locally) and start SyncAdapterService so the
 * change gets posted. The getUnsynced methods collect rows above status 0 for that post, and
 * cleanupSyncState then resets them to 0 and removes status-3 rows. Server lists arrive through
 * syncFromServer, which upserts each item and drops status-0 rows the server no longer lists.
 * Writers synchronize on the one shared instance, and trimRecords keeps each list near 50 counted
 * rows.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncDao {

    /**
     * Shared helper from DatabaseHelper.getInstance. Every query and write in this class goes
     * through it, so all methods work on the same database.
     */
    private DatabaseHelper dbHelper;
    /**
     * Application context supplied by getInstance. It is used only to start SyncAdapterService in
     * onDataChanged.
     */
    private Context context;

    private SyncDao(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    private static SyncDao sInstance;

    /**
     * One instance is built around the shared helper and returned to every caller, so the
     * synchronized instance methods all lock the same object. The application context is used so
     * no Activity is held.
     */
    public synchronized static SyncDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SyncDao(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * SQL fragment that keeps only rows whose video_type is 3 or 4. It is added to the counting
     * and trimming queries and to the Recent list queries, but not to the Favorites queries, so
     * trimming only ever counts and removes rows of these two video types.
     */
    private static String videoTypeFilter() {
        return "video_type in (3,4) ";
    }

    /**
     * Builds the title to show for an episode. For channel types "2" and "3", a numeric video
     * title is treated as an episode number: channel "Show" with video title "12" gives
     * "Show(第12集)". A video title that is not numeric falls into the catch below. Type "6" shows
     * the video title alone. Any other type joins channel title and video title, except that equal
     * titles collapse to one. With both arguments null the result is ""; with only one present,
     * that object's title is returned unchanged, possibly null.
     */
    public static final String getDisplayTitle(ChannelInfo channel, Video video) {

        String title = "";
        if (channel != null && video != null) {
            if ("2".equals(channel.getType()) || "3".equals(channel.getType())) {
                try {
                    int num = Integer.parseInt(video.getTitle());
                    title = channel.getTitle() == null ? "(第" + num + "集)" : channel.getTitle() + "(第" + num + "集)";
                } catch (Exception e) {
                    LogUtils.error(e.toString());
                    // Non-numeric title, for example channel "Show" with video title "Extras",
                    // gives "ShowExtras". Video title "Show" gives just "Show", and a null video
                    // title gives "".
                    title = video.getTitle() == null ? "" : video.getTitle().equals(channel.getTitle()) ? channel
                            .getTitle() : (TextUtils.isEmpty(channel.getTitle()) ? "" : channel.getTitle())
                            + video.getTitle();
                }
            } else if ("6".equals(channel.getType())) {
                title = video.getTitle() == null ? "" : video.getTitle();
            } else {
                title = video.getTitle() == null ? "" : video.getTitle().equals(channel.getTitle()) ? channel
                        .getTitle() : (TextUtils.isEmpty(channel.getTitle()) ? "" : channel.getTitle())
                        + video.getTitle();
            }
        } else if (channel != null) {
            return channel.getTitle();
        } else if (video != null) {
            return video.getTitle();
        }

        return title;
    }

    /**
     * Called when the database is first created; builds both the sync and sync_etag tables.
     */
    public static void createSyncTables(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Each step is keyed only to the old version, so an install skips the steps it already has and
     * runs every later one in order. Below 629 the sync table is dropped and rebuilt from scratch,
     * which discards all stored history and favourites. Later steps add the state, sync_status and
     * total_state columns. The 634 and 637 column adds and the 635 backfill log and swallow their
     * own failures.
     */
    public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 629) {
            dropSyncTables(db);
            createTables(db);
        }

        if (oldVersion < 631) {
            DatabaseHelper.execSql(db, "alter table sync  add  state INTEGER");
        }

        // Blanks pic_info on every row, so getRecordsWithoutPic will report all of them until
        // updatePicInfo fills the column again.
        if (oldVersion < 632) {
            ContentValues values = new ContentValues();
            values.put("pic_info", "");
            db.update("sync", values, null, null);
        }

        if (oldVersion < 634) {
            try {
                DatabaseHelper.execSql(db, "alter table sync  add  sync_status INTEGER");
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败--->", e);
            }
        }

        // Rows that existed before sync_status was added have it null. Setting them to 1 makes
        // them count as new local rows, so the next post sends them and cleanupSyncState later
        // resets them to 0.
        if (oldVersion < 635) {
            try {
                ContentValues values = new ContentValues();
                values.put("sync_status", String.valueOf(1));
                int updated = db.update("sync", values, "sync_status is null ", null);
                LogUtils.error("sync update db , should set sync_status = 1 ,the count is ->" + updated);
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库, 修改 sync_status 字段失败--->", e);
            }
        }

        if (oldVersion < 637) {
            try {
                DatabaseHelper.execSql(db, "alter table sync  add  total_state INTEGER");
            } catch (Exception e) {
                LogUtils.error("sync 升级数据库失败 637--->", e);
            }
        }

    }

    /**
     * Removes the oldest rows of one user and type so that at most max rows remain in
     * countRecords' view. That view leaves out rows at sync_status 3 and rows whose video_type is
     * not 3 or 4. If countRecords fails it returns 0, and nothing is trimmed.
     */
    private void trimRecords(String user, String type, int max) {

        int count = countRecords(user, type);

        if (count > max) {
            int deleteCount = count - max;
            // Deletes count minus max rows, oldest modify_time first. For example, 53 counted rows
            // with max 49 gives a LIMIT of 4, and the four oldest go. Rows at status 3 are
            // excluded here so that pending deletions stay until they are posted.
            try {
                // 先排除已经标记删除的动作
                ArrayList<SyncItem> delete = queryRecords("user=? AND type=? AND (sync_status < 3 or sync_status is null) AND "
                        + videoTypeFilter(), new String[] {
                        user, type }, "modify_time", deleteCount + "");

                if (delete != null && !delete.isEmpty()) {
                    LogUtils.error("sync , 当前记录条数 ：" + count + ", 需要删除条数：" + delete.size());
                    StringBuilder ids = new StringBuilder();
                    String separator = "";
                    for (SyncItem item : delete) {
                        ids.append(separator).append(item.localId);
                        separator = ",";
                    }
                    LogUtils.error("sync , 删除->" + ids.toString());
                    // The list is built from integer _id values, so the IN clause needs no bound
                    // arguments. The delete removes rows directly and does not trigger
                    // onDataChanged.
                    dbHelper.getWritableDatabase().delete("sync", "_id in (" + ids.toString() + ") ",
                            null);
                }
            } catch (Exception e) {
                LogUtils.error("sync ,删除记录出错 -> ", e);
            }
        }
    }

    /**
     * Used on the pre-629 upgrade path. Only the sync table is dropped; sync_etag is left in
     * place, and its CREATE IF NOT EXISTS in createTables then does nothing.
     */
    public static void dropSyncTables(SQLiteDatabase dbdb) {
        try {
            DatabaseHelper.execSql(dbdb, "DROP TABLE IF EXISTS sync");
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
    }

    /**
     * The sync table already includes the columns that later upgrade steps add. Both statements
     * use IF NOT EXISTS, and a failure is logged rather than thrown, so table creation cannot
     * abort the caller.
     */
    private static void createTables(SQLiteDatabase dbdb) {
        try {
            DatabaseHelper.execSql(dbdb, "CREATE TABLE IF NOT EXISTS sync (_id integer primary key autoincrement, "
                    + "uuid TEXT, device TEXT, device_hestory TEXT, id TEXT, cl_id TEXT, name TEXT, sub_name TEXT, "
                    + "sub_id TEXT, pos INTEGER, duration INTEGER, modify_time INTEGER, property INTEGER, "
                    + "video_type TEXT, bt TEXT, mode TEXT, dirty INTEGER, deleted INTEGER, vt INTEGER, "
                    + "vsValue TEXT, vsTitle TEXT, act TEXT, catalog TEXT, updated INTEGER, mark TEXT, "
                    + "state INTEGER, user TEXT, type TEXT, pic_info TEXT, sync_status INTEGER ,"
                    + "total_state INTEGER)");

            // Holds one batch marker per user and type, read by getEtag and written by saveEtag.
            DatabaseHelper.execSql(dbdb, "CREATE TABLE IF NOT EXISTS sync_etag (_id integer primary key autoincrement, "
                    + "user TEXT, type TEXT, etag TEXT, server_time INTEGER, boot_time INTEGER)");
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
    }

    /**
     * A local change of the user's history or favourites goes up to the server (SyncThread's push).
     */
    private void onDataChanged(String user) {
        // Starts SyncAdapterService for this user with the post flag set. The upsert and delete
        // paths call this only after a local change actually inserted, updated or deleted a row.
        Intent intent = new Intent(context, SyncAdapterService.class);
        intent.putExtra(SyncAdapterService.EXTRA_USER, user);
        intent.putExtra(SyncAdapterService.EXTRA_POST_DATA_TO_SERVER, true);
        context.startService(intent);
    }

    /**
     * Returns how many rows of this user and type trimRecords may consider, with the same filter
     * as its delete query. It returns 0 when the cursor is null or the query throws.
     */
    private int countRecords(String user, String type) {
        try {
            Cursor cursor = dbHelper.getReadableDatabase().query(
                    "sync",
                    null,
                    "user=? AND type=? AND (sync_status < 3 or sync_status is null) AND "
                            + videoTypeFilter(), new String[] { user, type }, null, null, null);
            if (cursor != null) {
                try {
                    return cursor.getCount();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }

        return 0;
    }

    /**
     * Returns the first sync_etag row for the user and type, or null when there is none or the
     * query fails. Column etag goes into deviceId, server_time into startTime and boot_time into
     * endTime; saveEtag writes them back the same way.
     */
    public SyncBatch getEtag(String user, String type) {
        try {
            Cursor cursor = dbHelper.getWritableDatabase().query("sync_etag", null,
                    "user=? AND type=?", new String[] { user, type },
                    null, null, null);
            if (cursor != null) {
                try {
                    int etagColIndex = cursor.getColumnIndexOrThrow("etag");
                    int serverTimeColIndex = cursor.getColumnIndexOrThrow("server_time");
                    int bootTimeColIndex = cursor.getColumnIndexOrThrow("boot_time");
                    if (cursor.moveToNext()) {
                        SyncBatch etag = new SyncBatch();
                        etag.deviceId = cursor.getString(etagColIndex);
                        etag.startTime = cursor.getLong(serverTimeColIndex);
                        etag.endTime = cursor.getLong(bootTimeColIndex);
                        return etag;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return null;
    }

    /**
     * Recent list for display, newest first. It leaves out rows at status 3 (deleted locally,
     * still waiting to be posted), rows with cl_id 211118, and video types other than 3 and 4.
     */
    public ArrayList<SyncItem> getRecentRecords(String user) {
        return queryRecords("user=? AND type=? AND sync_status !=3 AND " + videoTypeFilter()
                + " and cl_id != 211118", new String[] { user,
                "Recent" }, "modify_time DESC", null);
    }

    /**
     * Runs a query over the whole sync table and maps every row to a SyncItem, closing the cursor
     * in finally. Any missing column makes getColumnIndexOrThrow throw before the loop, so the
     * result is an empty list. A failure partway through returns the rows read so far. The result
     * is never null.
     */
    public ArrayList<SyncItem> queryRecords(String selection, String[] selectionArgs, String sortOrder, String limit) {

        ArrayList<SyncItem> items = new ArrayList<SyncItem>();

        try {
            Cursor cursor = dbHelper.getReadableDatabase().query("sync", null, selection, selectionArgs,
                    null, null, sortOrder, limit);

            if (cursor != null) {

                try {
                    int _idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                    int uuidColumnIndex = cursor.getColumnIndexOrThrow("uuid");
                    int deviceColumnIndex = cursor.getColumnIndexOrThrow("device");
                    int deviceHistoryColumnIndex = cursor.getColumnIndexOrThrow("device_hestory");
                    int pidColumnIndex = cursor.getColumnIndexOrThrow("id");
                    int vidColumnIndex = cursor.getColumnIndexOrThrow("cl_id");
                    int titleColumnIndex = cursor.getColumnIndexOrThrow("name");
                    int subTitleColumnIndex = cursor.getColumnIndexOrThrow("sub_name");
                    int subIdColumnIndex = cursor.getColumnIndexOrThrow("sub_id");
                    int posColumnIndex = cursor.getColumnIndexOrThrow("pos");
                    int durationColumnIndex = cursor.getColumnIndexOrThrow("duration");
                    int modifyTimeColumnIndex = cursor.getColumnIndexOrThrow("modify_time");
                    int propertyColumnIndex = cursor.getColumnIndexOrThrow("property");
                    int videoTypeColumnIndex = cursor.getColumnIndexOrThrow("video_type");
                    cursor.getColumnIndexOrThrow("bt");
                    int modeIndex = cursor.getColumnIndexOrThrow("mode");
                    int dirtyIndex = cursor.getColumnIndexOrThrow("dirty");
                    int deletedIndex = cursor.getColumnIndexOrThrow("deleted");
                    int typeIndex = cursor.getColumnIndexOrThrow("type");
                    int userIndex = cursor.getColumnIndexOrThrow("user");
                    int picInfoIndex = cursor.getColumnIndexOrThrow("pic_info");

                    int vtIndex = cursor.getColumnIndexOrThrow("vt");
                    int vsValue = cursor.getColumnIndexOrThrow("vsValue");
                    int vsTitle = cursor.getColumnIndexOrThrow("vsTitle");
                    int act = cursor.getColumnIndexOrThrow("act");
                    int catalog = cursor.getColumnIndexOrThrow("catalog");
                    int updated = cursor.getColumnIndexOrThrow("updated");
                    int mark = cursor.getColumnIndexOrThrow("mark");
                    int state = cursor.getColumnIndexOrThrow("state");
                    int syncStatus = cursor.getColumnIndexOrThrow("sync_status");
                    int totalState = cursor.getColumnIndexOrThrow("total_state");

                    // playlinkId and playedSeconds are not stored; they are copies of sub_id and
                    // pos. A negative pos marks the item as virtualPlay.
                    while (cursor.moveToNext()) {
                        SyncItem item = new SyncItem();
                        item.localId = cursor.getString(_idColumnIndex);
                        item.uuid = cursor.getString(uuidColumnIndex);
                        item.device = cursor.getString(deviceColumnIndex);
                        item.deviceHistory = cursor.getString(deviceHistoryColumnIndex);
                        item.programId = cursor.getString(pidColumnIndex);
                        item.videoClassify = cursor.getString(vidColumnIndex);
                        item.name = cursor.getString(titleColumnIndex);
                        item.subName = cursor.getString(subTitleColumnIndex);
                        item.subId = cursor.getString(subIdColumnIndex);
                        item.position = cursor.getInt(posColumnIndex);
                        item.playlinkId = item.subId;
                        item.playedSeconds = item.position;
                        item.duration = cursor.getInt(durationColumnIndex);
                        item.modifyTime = cursor.getLong(modifyTimeColumnIndex);
                        item.property = cursor.getInt(propertyColumnIndex);
                        item.videoType = cursor.getString(videoTypeColumnIndex);
                        item.mode = cursor.getString(modeIndex);
                        item.dirty = cursor.getInt(dirtyIndex);
                        item.deleted = cursor.getInt(deletedIndex);
                        item.type = cursor.getString(typeIndex);
                        item.user = cursor.getString(userIndex);
                        item.picInfo = cursor.getString(picInfoIndex);
                        item.vt = cursor.getInt(vtIndex);
                        item.vsValue = cursor.getString(vsValue);
                        item.vsTitle = cursor.getString(vsTitle);
                        item.act = cursor.getString(act);
                        item.catalog = cursor.getString(catalog);
                        item.updated = cursor.getInt(updated);
                        item.mark = cursor.getString(mark);
                        item.state = cursor.getInt(state);
                        // Each of these two reads has its own catch, so a failed read leaves
                        // totalState at its default and sets syncStatus to 0 without dropping the
                        // row.
                        try {
                            item.totalState = cursor.getInt(totalState);
                        } catch (Exception e) {
                            LogUtils.error("读取totalState字段报错--->", e);
                        }
                        try {
                            item.syncStatus = cursor.getInt(syncStatus);
                        } catch (Exception e) {
                            LogUtils.error("读取syncStatus字段报错--->", e);
                            item.syncStatus = 0;
                        }

                        if (item.position < 0) {
                            item.virtualPlay = true;
                        }

                        items.add(item);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        return items;
    }

    /**
     * Writes only cl_id and state, and only if the stored modify_time is not later than the
     * item's. For example, a row at 2000 is updated by an item at 2000 or 3000 but not by one at
     * 1500. sync_status is left as it is and no post is started.
     */
    synchronized public void updateNextEpisode(SyncItem item) {

        if (item != null) {
            ContentValues values = new ContentValues();
            values.put("cl_id", item.videoClassify);
            values.put("state", item.state);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.update("sync", values, "_id=? AND modify_time <=?", new String[] { item.localId, item.modifyTime + "" });
            } catch (Exception e) {
                LogUtils.error("sync 表，更新下一集状态失败", e);
            }
        }
    }

    /**
     * Standard entry point for a single record: an upsert with trimming allowed, for either local
     * or server data.
     */
    synchronized public void saveRecord(SyncItem item, boolean fromServer) {
        upsertRecord(item, fromServer, true);
    }

    /**
     * Looks the row up by user, type and id (programId) and either inserts it or merges into the
     * first match. fromServer decides dirty (0 or 1), the new sync_status, and whether the service
     * is started. Because this method is synchronized on the same instance, syncFromServer can
     * call it while already holding the lock. Any exception is logged and the record is left as it
     * was.
     */
    synchronized public void upsertRecord(SyncItem item, boolean fromServer, boolean canTrim) {
        try {

            ContentValues values = new ContentValues();
            values.put("type", item.type);
            values.put("uuid", item.uuid);
            values.put("device", item.device);
            values.put("device_hestory", item.deviceHistory);
            values.put("id", item.programId);
            values.put("cl_id", item.videoClassify);
            values.put("name", item.name);
            values.put("sub_name", item.subName);
            values.put("sub_id", item.subId);
            values.put("pos", item.position);
            values.put("modify_time", item.modifyTime);
            values.put("property", item.property);
            values.put("video_type", item.videoType);
            values.put("mode", item.mode);
            values.put("dirty", fromServer ? 0 : 1);
            values.put("deleted", 0);

            values.put("user", item.user);

            // total_state is written only when positive, so a zero from the caller never clears a
            // stored value.
            if (item.totalState > 0) {
                values.put("total_state", item.totalState);
            }

            // A server item without pic_info leaves vt, vsValue, vsTitle, act, catalog, updated
            // and mark out of the write. On update the stored detail values survive; on insert
            // those columns stay null. Local items always write them.
            if (!TextUtils.isEmpty(item.picInfo) || !fromServer) {

                if (!TextUtils.isEmpty(item.picInfo)) {
                    values.put("pic_info", item.picInfo);
                }
                LogUtils.info("insert or update ->" + item.picInfo + ", name ->"
                        + item.name);
                values.put("vt", item.vt);
                values.put("vsValue", item.vsValue);
                values.put("vsTitle", item.vsTitle);
                values.put("act", item.act);
                values.put("catalog", item.catalog);
                values.put("updated", item.updated);
                values.put("mark", item.mark);
            }

            SyncItem exist = null;
            ArrayList<SyncItem> items = queryRecords("user=? AND type=? AND id=?",
                    new String[] { item.user, item.type, item.programId }, null, null);
            if (items != null && !items.isEmpty()) {
                exist = items.get(0);
            }

            // On update the stored state always wins over the incoming one. Only a new row takes
            // item.state.
            if (exist != null) {
                values.put("state", exist.state);
            } else {
                values.put("state", item.state);
            }

            if (exist == null) {
                // Trimming runs before the insert with a limit of 49, so the new row brings the
                // list to at most 50. syncFromServer passes canTrim false and trims once at the
                // end instead.
                if (canTrim) {
                    trimRecords(item.user, item.type, 49);
                }
                values.put("duration", item.duration);

                if (fromServer) {
                    values.put("sync_status", 0);
                } else {
                    values.put("sync_status", 1);
                }

                // insert returns -1 on failure, so only a stored local row starts the post.
                long id = dbHelper.getWritableDatabase().insert("sync", null, values);
                if (id >= 0 && !fromServer) {
                    onDataChanged(item.user);
                }

            } else {
                // 如果是已经存在的记录准备更新，不替换uuid
                item.uuid = exist.uuid;
                values.put("uuid", item.uuid);
                // 填充 device 字段，不覆盖原始字段，
                item.deviceHistory = ((TextUtils.isEmpty(exist.deviceHistory) ? 0 : ParseUtil.parseInt(exist.deviceHistory))
                        | ParseUtil.parseInt(item.device)) + "";

                // Device sets are combined with bitwise OR, so a device is never dropped from the
                // history. For example, stored history "2" and incoming device "4" give "6". An
                // empty stored history counts as 0.
                values.put("device_hestory", item.deviceHistory);
                // property is also OR-merged with the stored value, so bits that are already set
                // stay set.
                item.property = item.property | exist.property;
                values.put("property", item.property);
                // A duration of 0 or less keeps the stored duration.
                if (item.duration > 0) {
                    values.put("duration", item.duration);
                }

                // The stored cl_id is kept unless it parses to 0; only then does the incoming one
                // replace it.
                int vid = ParseUtil.parseInt(exist.videoClassify);
                LogUtils.info("sync ----- >>>>" + exist.videoClassify + "-- " + item.videoClassify);
                if (vid == 0) {
                    values.put("cl_id", item.videoClassify);
                } else {
                    values.put("cl_id", exist.videoClassify);
                }

                // A server update keeps the stored status, so a pending local change (1, 2 or 3)
                // is not lost. A local update sets 2, which makes getUnsynced include the row.
                if (fromServer) {
                    values.put("sync_status", exist.syncStatus);
                } else {
                    values.put("sync_status", 2);
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();
                int affects = 0;
                try {
                    // The modify_time guard makes an older incoming change update nothing. affects
                    // is then 0 and no post starts, so the newer stored row wins.
                    affects = db.update("sync", values, "_id=? AND modify_time <=?",
                            new String[] { exist.localId, item.modifyTime + "" });
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                }

                if (affects > 0 && !fromServer) {
                    onDataChanged(item.user);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Inserts a new sync_etag row when getEtag finds none for the pair, and otherwise updates it.
     * batchId is stored in the user column and userId in the type column, and the same pair is
     * used for the lookup. Through this path the table therefore holds at most one row per pair.
     */
    synchronized public void saveEtag(SyncBatch etag) {
        try {
            SyncBatch exists = getEtag(etag.batchId, etag.userId);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("user", etag.batchId);
            values.put("type", etag.userId);
            values.put("etag", etag.deviceId);
            values.put("server_time", etag.startTime);
            values.put("boot_time", etag.endTime);

            if (exists == null) {
                db.insert("sync_etag", null, values);
            } else {
                db.update("sync_etag", values, "user=? AND type=?",
                        new String[] { etag.batchId, etag.userId });
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Overwrites the detail columns of every matching row without a modify_time guard. pic_info is
     * written only if non-empty and total_state only if positive. sync_status and dirty are not
     * touched and no post starts, so this does not count as a user change.
     */
    synchronized public void updateFavoriteDetail(String user, String type, SyncItem syncItem) {
        if (syncItem == null) {
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("act", syncItem.act);
            values.put("mark", syncItem.mark);
            values.put("vsValue", syncItem.vsValue);
            values.put("vsTitle", syncItem.vsTitle);
            values.put("vt", syncItem.vt);
            values.put("catalog", syncItem.catalog);
            if (!TextUtils.isEmpty(syncItem.picInfo)) {
                values.put("pic_info", syncItem.picInfo);
            }
            values.put("cl_id", syncItem.videoClassify);

            values.put("property", syncItem.property);

            if (syncItem.totalState > 0) {
                values.put("total_state", syncItem.totalState);
            }

            // syncItem.videoClassify 是存储在cl_id字段里面的数据
            db.update("sync", values, "id =? and user =? AND type =? ", new String[] { syncItem.programId, user, type });
        } catch (Exception e) {
            LogUtils.error("sync save favorite detail info error --- >", e);
        }
    }

    /**
     * Applies a full server list for one user and type. It first maps every local id (except cl_id
     * 211118) to its sync_status. Each server item is then upserted without trimming and removed
     * from the map. Ids left in the map are local only, and the list is trimmed to 50 at the end.
     * A null list returns at once and changes nothing.
     */
    synchronized public void syncFromServer(String user, String type, ArrayList<SyncItem> nowItems) {
        if (nowItems == null) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // <pid,syncState>
            HashMap<String, Integer> oldPidsAndSyncState = new HashMap<String, Integer>();
            StringBuilder sql = new StringBuilder();
            sql.append("select ").append("id").append(", ").append("sync_status");
            sql.append(" from ").append("sync").append(" where ");
            sql.append("user").append(" = ? ");
            sql.append("and ").append("type").append(" = ? ");
            sql.append("and ").append("cl_id").append(" != '").append(211118).append("'");
            LogUtils.info("sync from server, 当前记录查询sql -->" + sql.toString());

            // Builds the map of local ids to sync_status. If the same id appears twice, the later
            // row's status overwrites the earlier one. A status that cannot be read is stored as
            // 0.
            Cursor cursor = db.rawQuery(sql.toString(), new String[] { user, type });
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String oldPid = cursor.getString(cursor.getColumnIndex("id"));
                    int oldSyncState = 0;
                    try {
                        oldSyncState = cursor.getInt(cursor.getColumnIndex("sync_status"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    oldPidsAndSyncState.put(oldPid, oldSyncState);
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            // Both branches call upsertRecord with fromServer true and canTrim false; the branch
            // only decides which message is logged. Removing the id afterwards is what keeps the
            // delete loop below away from ids the server still lists.
            for (SyncItem item : nowItems) {

                if (oldPidsAndSyncState.containsKey(item.programId)) {
                    LogUtils.info("sync from server, 本地需要更新 -->" + item.programId);
                    upsertRecord(item, true, false);
                } else {
                    LogUtils.info("sync from server, 本地需要新增 -->" + item.programId);
                    upsertRecord(item, true, false);
                }
                oldPidsAndSyncState.remove(item.programId);
            }

            // Local pids still in the map are not in the server list. Only rows at status 0 were
            // already in step with the server, so only those are deleted. Rows at 1, 2 or 3 hold
            // unposted local changes and stay until the next post. The delete matches on id, user
            // and type.
            for (String pid : oldPidsAndSyncState.keySet()) {
                Integer state = oldPidsAndSyncState.get(pid);
                if (state.intValue() == 0) {
                    LogUtils.info("sync from server, 本地需要删除 -->" + pid);
                    db.delete("sync", "id = ? and user = ? and type = ? ",
                            new String[] { pid, user, type });
                }
            }

            // Trims once with a limit of 50 after the whole list has been applied, instead of once
            // per insert.
            trimRecords(user, type, 50);
        } catch (Exception e) {
            LogUtils.error("sync from server to local, 操作数据库失败->", e);
        }
    }

    /**
     * Sets pic_info for each id in the map within one user and type. Entries with an empty or null
     * value are skipped, so a stored picture is never blanked. The first failing update stops the
     * loop, and only the updates made before it stay applied.
     */
    synchronized public void updatePicInfo(String user, String type, HashMap<String, String> picIndo) {
        if (picIndo != null && !picIndo.isEmpty()) {

            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                for (String pid : picIndo.keySet()) {

                    if (!TextUtils.isEmpty(picIndo.get(pid))) {
                        ContentValues values = new ContentValues();
                        values.put("pic_info", picIndo.get(pid));
                        db.update("sync", values, "id =? and user =? AND type =? ", new String[] { pid, user, type });
                    }
                }
            } catch (Exception e) {
                LogUtils.error("sync save pic read databases error --- >", e);

            }
        }
    }

    /**
     * A server-driven delete removes the row outright. A local delete removes the row at once if
     * it was never posted (status 1) or has cl_id 211118. Otherwise it marks the row deleted=1
     * with status 3, so it stays until cleanupSyncState runs after a post. Returns the total
     * number of rows touched, or 0 on error.
     */
    synchronized public int deleteRecord(SyncItem item, boolean fromServer) {
        int affected = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (fromServer) {
                affected = db.delete("sync", "_id=?", new String[] { item.localId });
            } else {

                affected += db.delete("sync", "_id=? and sync_status = 1", new String[] { item.localId });
                affected += db.delete("sync", "_id=? and cl_id = 211118", new String[] { item.localId });
                ContentValues values = new ContentValues();
                values.put("deleted", 1);
                values.put("sync_status", 3);
                // Runs after the two deletes. If either of them removed the row, this matches
                // nothing, and affected counts only the delete. Any change above 0 starts a post.
                affected += db.update("sync", values, "_id=?", new String[] { item.localId });
                if (affected > 0) {
                    onDataChanged(item.user);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            affected = 0;
        }
        return affected;
    }

    /**
     * Returns the first Recent row for this id that is not pending deletion, or null. Unlike the
     * list queries, it does not filter by video_type or cl_id.
     */
    public SyncItem getRecentRecord(String user, String pid) {
        SyncItem record = null;
        ArrayList<SyncItem> items = queryRecords("user=? AND type=? AND id=? AND sync_status !=3 ",
                new String[] { user, "Recent", pid }, null, null);
        if (items != null && !items.isEmpty()) {
            record = items.get(0);
        }
        return record;
    }

    /**
     * Rows at status 1, 2 or 3, newest first: everything the next post has to send for Recent,
     * deletions included. cl_id 211118 and video types other than 3 and 4 are left out.
     */
    public ArrayList<SyncItem> getUnsyncedRecent(String user) {
        return queryRecords("user=? AND type=? AND sync_status > 0 AND " + videoTypeFilter()
                + " and cl_id != 211118", new String[] { user,
                "Recent" }, "modify_time DESC", null);
    }

    /**
     * Returns the newest Favorites row for the id, including rows at status 3. A null or empty id
     * returns null without a query.
     */
    public SyncItem getFavoriteRecord(String user, String pid) {
        ArrayList<SyncItem> items = null;
        SyncItem item = null;

        if (!Strings.isNullOrEmpty(pid)) {
            items = queryRecords("user=? AND type=? AND id=?", new String[]{user, "Favorites", pid},
                    "modify_time DESC", null);
            int favNum = items.size();

            if (favNum > 1) {
                item = items.get(0);
            } else if (items != null && favNum > 0) {
                item = items.get(0);
            }
        }
        return item;
    }

    /**
     * Favorites waiting to be posted (status 1, 2 or 3), newest first, with no video_type filter.
     */
    public ArrayList<SyncItem> getUnsyncedFavorites(String user) {

        return queryRecords("user=? AND type=? AND sync_status > 0 ", new String[] { user,
                "Favorites" }, "modify_time DESC", null);
    }

    /**
     * Favorites for display, leaving out rows at status 3 and ordered newest first.
     */
    public ArrayList<SyncItem> getFavorites(String user) {
        return queryRecords("user=? AND type=? AND sync_status != 3", new String[] { user,
                "Favorites" }, "modify_time DESC", null);
    }

    /**
     * Maps the id of every row in this user and type whose pic_info is null or empty to that
     * value. The result has the same id-to-value shape that updatePicInfo takes. Repeated ids
     * collapse to one entry.
     */
    synchronized public HashMap<String, String> getRecordsWithoutPic(String user, String type) {
        HashMap<String, String> pics = new HashMap<String, String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(
                "select id,pic_info from sync where user = ? and type = ? and (pic_info is null or pic_info = '')",
                new String[] { user, type });

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String pid = cursor.getString(cursor.getColumnIndex("id"));
                String pic = cursor.getString(cursor.getColumnIndex("pic_info"));
                pics.put(pid, pic);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return pics;
    }

    /**
     * post成功以后，标记所有记录为未操作，删除掉所有标记为 sync_status = 3 的记录
     */
    synchronized public void cleanupSyncState(String user, String type) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // 重置数据可以操作的标记
            StringBuilder resetSql = new StringBuilder();
            resetSql.append("update ").append("sync").append(" ");
            resetSql.append("set ").append("sync_status").append(" = 0 ");
            resetSql.append("where (").append("sync_status").append(" in(1,2) ");
            resetSql.append(" or ").append("sync_status").append(" is null) ");
            resetSql.append("and ").append("user").append(" = ? ");
            resetSql.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post， 更新语句--->" + resetSql);
            // Resets status 1, 2 and null to 0 for this user and type only, so those rows count as
            // in step again. Rows at 3 do not match this update and are removed by the delete
            // below.
            db.execSQL(resetSql.toString(), new Object[] { user, type });

            // 清除所有需要删除的数据
            StringBuilder delSql = new StringBuilder();
            delSql.append("sync_status").append(" = 3 ");
            delSql.append("and ").append("user").append(" = ? ");
            delSql.append("and ").append("type").append(" = ?");
            LogUtils.info("sync after post，删除语句--->" + delSql);
            LogUtils.info("sync 删除了" + db.delete("sync", delSql.toString(), new String[] { user, type })
                    + "条本地记录");

        } catch (Exception e) {
            LogUtils.error("sync after post，操作数据库失败->", e);
        }
    }

    // 判断该用户该类型的记录是否已经全部为 sync_status = 3 状态
    synchronized public boolean isAllCleared(String user, String type) {
        boolean res = false;
        StringBuilder sql = new StringBuilder();
        sql.append("select * ").append(" from ").append("sync").append(" where ");
        sql.append("user").append(" = ? ");
        sql.append("and ").append("type").append(" = ? ");
        String[] args = new String[] { user, type };

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(sql.toString(), args);
            Cursor cursorDel = null;
            // Returns true only when the user and type have at least one row and every row is at
            // status 3. For example, 5 rows with 5 at status 3 gives true, and 5 rows with 4 at
            // status 3 gives false. No rows, or a query failure, gives false.
            if (cursor != null && cursor.getCount() != 0) {

                sql.append(" and ").append("sync_status").append(" = 3 ");

                LogUtils.info("sync is all clear ->" + cursor.getCount() + "," + sql.toString());

                cursorDel = db.rawQuery(sql.toString(), args);

                if (cursorDel != null) {
                    res = cursor.getCount() == cursorDel.getCount();
                    cursorDel.close();
                }
            }

            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }
}
