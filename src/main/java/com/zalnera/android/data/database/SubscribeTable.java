package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 关注的数据库操作表
 */
public class SubscribeTable {

    private static String tableName = "subscribe";

    private static String readColumn = "read";

    private static String isDelColumn = "is_del";

    private static String isSubscribeColumn = "is_subcribe";

    private Context context;

    private DatabaseHelper dbHelper;

    private SubscribeTable(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(this.context);
    }

    public static synchronized SubscribeTable getInstance(Context context) {
        return new SubscribeTable(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Up to version 619 the table does not exist yet. It is created with all current columns,
        // and nothing else runs. Versions above 620 are left unchanged.
        if (oldVersion <= 619) {
            createTable(db);
            return;
        }
        if (oldVersion == 620) {
            try {
                DatabaseHelper.execSql(db, "ALTER TABLE " + tableName + " ADD COLUMN " + isDelColumn + " INTEGER;");
                DatabaseHelper.execSql(db, "ALTER TABLE " + tableName + " ADD COLUMN " + isSubscribeColumn + " INTEGER;");

                // Existing rows are marked as subscribed and not deleted. Without this, their null
                // flags would match neither "=0" nor "=1" in the queries below.
                ContentValues values = new ContentValues();
                values.put(isSubscribeColumn, 1);
                values.put(isDelColumn, 0);
                db.update(tableName, values, null, null);

                return;
            } catch (Exception e) {
                // If any step fails, the table is rebuilt empty, and every stored row is lost.
                dropTable(db);
                createTable(db);
                LogUtils.error(e + "");
            }
        }
    }

    /**
     * 返回数据库里有该id记录 true 存在 false 不存在
     * 
     * @param cid
     * @return
     */
    private boolean hasCid(long cid) {
        // A failed query counts as absent.
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(tableName, null, "cid=?", new String[] {
                    cid + ""
            }, null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            } else {
                count = 0;
            }
        } catch (Exception e) {
        }
        return count > 0;
    }

    public static void dropTable(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + tableName);
        } catch (SQLException e) {
            LogUtils.error("couldn't drop table in downloads database");
        }
    }

    private static void createTable(SQLiteDatabase db) {
        try {
            DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "cid INTEGER, " +
                    readColumn + " INTEGER, " +
                    "msg TEXT, " +
                    isDelColumn + " INTEGER, " +
                    isSubscribeColumn + " INTEGER, " +
                    "time INTEGER" +
                    ");");
        } catch (SQLException e) {
            LogUtils.error("couldn't create table in downloads database", e);
        }
    }

    public int getUnreadCount() {
        int count = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Only rows whose read column equals 0 are counted, so rows with null read are
            // skipped.
            Cursor cursor = db.query(tableName, new String[] {
                "count(*)"
            }, readColumn + "=?", new String[] {
                    "0"
            }, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
                cursor.close();
            } else {
                count = 0;
            }
        } catch (Exception e) {
        }
        return count;
    }

    public void deleteByCids(Set<Long> cids) {
        // The early return is needed because removing the trailing comma below would throw on an
        // empty builder.
        if (cids == null || cids.size() == 0) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<Long> it = cids.iterator();
            while (it.hasNext()) {
                // The Long values are joined into a list of digits only. Example: {3, 7} gives
                // "3,7". The order follows the set's iterator.
                sb.append(it.next() + ",");
            }
            sb.deleteCharAt(sb.length() - 1);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sql = "delete from " + tableName + " where cid in (" + sb.toString() + ")";
            synchronized (SubscribeTable.class) {
                db.execSQL(sql);
            }
        } catch (Exception e) {
        }
    }

    public void setSubscribed(boolean bSubscribe, long cid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(isSubscribeColumn, bSubscribe ? 1 : 0);

        // Only an existing row is updated. An unknown cid inserts nothing.
        if (hasCid(cid)) {
            synchronized (SubscribeTable.class) {
                db.update(tableName, values, "cid=?", new String[] {
                        cid + ""
                });
            }
        }

    }

    /**
     * 按时间倒序分页获取未删除的 cid
     */
    public long[] getCidsPage(int startIndex, int pageSize) {
        long[] cids = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query(tableName,
                    new String[] {
                        "cid"
                    },
                    isDelColumn + "=?",
                    new String[] { "0" },
                    null,
                    null,
                    "time desc,cid asc",
                    startIndex + "," + pageSize);
            if (cursor != null) {
                cids = new long[cursor.getCount()];
                int index = 0;
                while (cursor.moveToNext()) {
                    cids[index] = cursor.getLong(0);
                    index++;
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.error("GOT ERROR: " + e);
        }
        // Returns null on error and an empty array past the last page.
        return cids;
    }

    /**
     * 将所有数据标记为已读
     */
    public void markAllRead() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Every row is marked, including rows flagged as deleted.
            values.put(readColumn, true);
            synchronized (this) {
                db.update(tableName, values, null, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 将cids里的数据标记为删除
     * 
     * @param cids
     */
    public void markDeleted(Set<Long> cids) {
        if (cids == null || cids.size() == 0) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<Long> it = cids.iterator();
            while (it.hasNext()) {
                sb.append(it.next() + ",");
            }
            sb.deleteCharAt(sb.length() - 1);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(isDelColumn, 1);
            synchronized (SubscribeTable.class) {
                db.update(tableName, values, "cid in (" + sb.toString() + ")", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getLatestTime() {
        long time = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The maximum covers all rows, deleted ones included. It returns 0 when the query
            // fails.
            Cursor cursor = db.query(tableName, new String[] {
                String.format("max(%s)", "time")
            }, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                time = cursor.getLong(0);
                cursor.close();
            } else {
                time = 0;
            }
        } catch (Exception e) {
        }

        return time;
    }

    /**
     * 获取到最新的消息
     * 
     * @return
     */
    public String getLatestMessage() {
        // Stays empty when there is no undeleted row or the query fails.
        String message = "";

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query(tableName, new String[] {
                    "msg", "time"
            }, isDelColumn + "=?", new String[] {
                    "0"
            }, null, null, "time desc");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    message = cursor.getString(0);
                }
                cursor.close();
            } else {
                message = "";
            }
        } catch (Exception e) {
            LogUtils.error("GOT ERROR: " + e);
        }
        return message;
    }

    /**
     * 从数据库获取关注列表
     * 
     * @return
     */
    public Cursor getVisibleCursor() {
        // The caller owns the returned cursor and must close it. It is null on failure. "_id" is
        // selected because CursorAdapter requires that column.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            cursor = db.query(tableName,
                    new String[] {
                            "cid", "_id"
                    },
                    isDelColumn + "=?",
                    new String[] {
                        "0"
                    },
                    null,
                    null,
                    "time desc");
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * 获取数据库对应的 cid 列表
     * 
     * @return
     */
    public Set<String> getSubscribedCids() {
        // Opening the database is outside the try, so a failure there reaches the caller. The
        // other failures return null.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            Cursor cursor = db.query(
                    tableName,
                    new String[] {
                        "cid"
                    },
                    isDelColumn + "=? and " + isSubscribeColumn + " =? ",
                    new String[] {
                            "1", "1"
                    }, null, null, "time desc");
            if (cursor != null) {
                Set<String> cids = new HashSet<String>();
                while (cursor.moveToNext()) {
                    cids.add(cursor.getString(0));
                }
                cursor.close();
                return cids;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Purges rows flagged as deleted and unsubscribed. Rows with null flags are kept.
     */
    public void deleteDeletedUnsubscribed() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            synchronized (SubscribeTable.class) {
                db.delete(tableName,
                        isDelColumn + "=? and " + isSubscribeColumn + "=?",
                        new String[] {
                                "1", "0"
                        });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Soft delete: the rows stay until deleteDeletedUnsubscribed or deleteByCids removes them.
     */
    public void markAllDeleted() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(isDelColumn, 1);
            synchronized (this) {
                db.update(tableName, values, null, null);
            }
        } catch (Exception e) {
        }
    }
}
