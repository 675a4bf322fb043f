/*
 * Owns the app's single SQLite database and routes all schema work and row changes through one
 * place. onCreate and onUpgrade call each table class's static create, upgrade or drop hook on the
 * same database handle, so all those tables share one file and one version number. Row changes
 * made through update2, delete2 and insert2 notify ContentObserver instances registered per table
 * name in the shared observers map, which holds them by weak reference. Queries go through
 * queryWithOrder, which returns null instead of throwing.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnera.android.upload.UploadDatabase;
import com.zalnera.android.crop.CropDatabase;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 数据库管理器
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Maps a table name to the observers registered for it. Weak references let an observer be
     * garbage-collected without an unregister call. Its cleared reference is then pruned on the
     * next notify or unregister for that table.
     */
    private HashMap<String, HashSet<WeakReference<ContentObserver>>> observers = new HashMap<>();
    /**
     * Singleton created lazily by getInstance.
     */
    private static DatabaseHelper instance = null;

    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "pptv.db";

    /**
     * 数据库版本
     */
    static final int DATABASE_VERSION = 637;


    /**
     * Private, so instances come only from getInstance. The null factory argument makes
     * SQLiteOpenHelper use its default cursor factory.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so two threads cannot each create a helper. It stores the application context,
     * so the singleton keeps no reference to an Activity or other short-lived context passed in.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (null == instance) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Runs when the database file has no schema yet, and each table class creates its own tables
     * on the shared handle. Order matters for EntertainmentChannelTable, because its seeding reads
     * the downloads table, which DownloadTable.onCreate creates earlier in this list.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建存储表
        DacCacheDao.onCreate(db);
        ChannelDatabase.onCreate(db);
        SearchHistory.onCreate(db);
        GCSearchDatabaseHelper.onCreate(db);
        UUIDDatabaseHelper.onCreate(db);
        PlayedRecordTable.onCreate(db);
        DownloadTable.onCreate(db);
        VideoHistoryStore.onCreate(db);
        SkipTimeDatabase.onCreate(db);
        PushDao.onCreate(db);
        SyncDao.createSyncTables(db);
        AccountDatabase.onCreate(db);
        CacheRepository.createTables(db);
        SubscribeTable.onCreate(db);
        EntertainmentChannelTable.onCreate(db);
        LiveReserveDao.onCreate(db);
        SportLiveReserveTable.onCreate(db);
        PushDatabaseHelper.onCreate(db);
        VideoTopicDao.onCreate(db);
        BrowserFavoriteTable.onCreate(db);
        UploadDatabase.onCreate(db);
        CropDatabase.onCreate(db);
        ChannelDatabase2.onCreate(db);
        TopicDao.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each hook gets both versions and picks its own steps; for example, DownloadTable adds
        // only columns newer than oldVersion. DownloadTable.upgradeTable runs before
        // EntertainmentChannelTable.upgradeTable, whose seeding may read downloads.
        if (oldVersion < newVersion) {
            // 改表结构，升级
            DacCacheDao.onUpgrade(db, oldVersion, newVersion);
            ChannelDatabase.onUpgrade(db, oldVersion, newVersion);
            SearchHistory.onUpgrade(db, oldVersion, newVersion);
            GCSearchDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            UUIDDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            PlayedRecordTable.upgradeTable(db, oldVersion, newVersion);
            DownloadTable.upgradeTable(db, oldVersion, newVersion);
            VideoHistoryStore.onUpgrade(db, oldVersion, newVersion);
            SkipTimeDatabase.onUpgrade(db, oldVersion, newVersion);
            PushDao.onUpgrade(db, oldVersion, newVersion);
            SyncDao.upgradeTables(db, oldVersion, newVersion);
            AccountDatabase.onUpgrade(db, oldVersion, newVersion);
            CacheRepository.upgradeTables(db, oldVersion, newVersion);
            SubscribeTable.onUpgrade(db, oldVersion, newVersion);
            EntertainmentChannelTable.upgradeTable(db, oldVersion, newVersion);
            LiveReserveDao.onUpgrade(db, oldVersion, newVersion);
            SportLiveReserveTable.onUpgrade(db, oldVersion, newVersion);
            PushDatabaseHelper.onUpgrade(db, oldVersion, newVersion);
            BrowserFavoriteTable.onUpgrade(db, oldVersion, newVersion);
            UploadDatabase.onUpgrade(db, oldVersion, newVersion);
            CropDatabase.onUpgrade(db, oldVersion, newVersion);
            ChannelDatabase2.onUpgrade(db, oldVersion, newVersion);
            TopicDao.onUpgrade(db, oldVersion, newVersion);
            VideoTopicDao.onUpgrade(db, oldVersion, newVersion);
        } else {
            // 不需要升级，重建表

        	DacCacheDao.dropTable(db);
        	ChannelDatabase.dropTable(db);
            SearchHistory.dropTable(db);
            GCSearchDatabaseHelper.dropTable(db);
            UUIDDatabaseHelper.dropTable(db);
            PlayedRecordTable.dropTable(db);
            DownloadTable.dropTable(db);
            VideoHistoryStore.dropTable(db);
            SkipTimeDatabase.dropTable(db);
            PushDao.dropTable(db);
            SyncDao.dropSyncTables(db);
            VideoTopicDao.dropTable(db);
            AccountDatabase.dropTable(db);
            CacheRepository.dropAllTables(db);
            SubscribeTable.dropTable(db);
            EntertainmentChannelTable.dropTable(db);
            LiveReserveDao.dropTable(db);
            SportLiveReserveTable.dropTable(db);
            PushDatabaseHelper.dropTable(db);
            BrowserFavoriteTable.dropTable(db);
            UploadDatabase.dropTable(db);
            CropDatabase.dropTable(db);
            ChannelDatabase2.dropTable(db);
            TopicDao.dropTable(db);
            // After every table is dropped, onCreate rebuilds the full current schema, so every
            // stored row is lost on this path.
            onCreate(db);
        }
    }

    /**
     * Runs one statement and logs any failure instead of throwing, so a sequence of schema steps
     * keeps going. For example, an ALTER TABLE ADD COLUMN for a column that already exists fails,
     * is logged, and the next step still runs. Callers cannot tell whether the statement
     * succeeded.
     */
    public static void execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Same log-only failure handling as execSql, with bindArgs bound to the ? placeholders in sql.
     */
    public static void execSqlWithArgs(final SQLiteDatabase db, final String sql, final Object[] bindArgs) {
        try {
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    /**
     * Calls dispatchChange(true) on each live observer of the table. Cleared references are
     * gathered in temp and removed after the loop, because removing from a HashSet while iterating
     * it throws ConcurrentModificationException. A table with no registrations returns at once.
     */
    private void notifyObservers(String tableName) {
        try {
            HashSet<WeakReference<ContentObserver>> set = observers.get(tableName);
            if (set == null) return;
            HashSet<WeakReference<ContentObserver>> temp = new HashSet<>();
            for (WeakReference<ContentObserver> observer : set) {
                if (observer.get() != null) {
                    observer.get().dispatchChange(true);
                } else {
                    temp.add(observer);
                }
            }
            for (WeakReference<ContentObserver> observer : temp) {
                set.remove(observer);
            }
            temp.clear();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Returns the number of rows changed, or -1 when the update throws. Observers hear about it
     * only when at least one row changed, so an update that matches nothing notifies no one.
     */
    public int update2(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        int updateId = -1;
        try {
            updateId = getWritableDatabase().update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return -1;
        }
        if (updateId > 0)
            notifyObservers(tableName);
        return updateId;
    }

    /**
     * Same contract as update2, for deletes: row count, -1 on failure, and notification only when
     * the count is above 0.
     */
    public int delete2(String tableName, String whereClause, String[] whereArgs) {
        int deleteId = -1;
        try {
            deleteId = getWritableDatabase().delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return -1;
        }
        if (deleteId > 0)
            notifyObservers(tableName);
        return deleteId;
    }

    /**
     * SQLiteDatabase.insert returns the new row id, or -1 on error, and thrown exceptions are also
     * mapped to -1. Observers are notified only for a real row id.
     */
    public long insert2(String tableName, ContentValues values) {
        long insertId = -1;
        try {
            insertId = getWritableDatabase().insert(tableName, null, values);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return -1;
        }
        if (insertId != -1)
            notifyObservers(tableName);
        return insertId;
    }

    /**
     * Shorthand for queryWithOrder with no GROUP BY or HAVING.
     */
    public Cursor query2(String tableName, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return queryWithOrder(tableName, columns, selection, selectionArgs, null, null, orderBy);
    }

    /**
     * Returns the open cursor, or null when the query throws, so callers must check for null and
     * close the cursor. The writable handle is used even for reads.
     */
    public Cursor queryWithOrder(String tableName, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getWritableDatabase().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        }
        return cursor;
    }

    /**
     * Removes every reference to this observer from all tables' sets, matching by identity, and
     * also prunes references whose observer has been collected. temp is reused for each set and
     * cleared after its removals. Sets left empty stay in the map.
     */
    public void unregisterObserver(ContentObserver observer) {
        try {
            HashSet<WeakReference<ContentObserver>> temp = new HashSet<>();
            for (HashSet<WeakReference<ContentObserver>> value : observers.values()) {
                for (WeakReference<ContentObserver> ref : value) {
                    if (ref.get() != null) {
                        if (ref.get() == observer) temp.add(ref);
                    } else {
                        temp.add(ref);
                    }
                }
                for (WeakReference<ContentObserver> ref : temp) {
                    value.remove(ref);
                }
                temp.clear();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    /**
     * Adds a weak reference under the table name and creates the set on first use. WeakReference
     * keeps Object identity equality, so registering the same observer twice stores two entries
     * and notifies it twice per change. The caller must hold its own strong reference, or the
     * observer may be collected and dropped.
     */
    public void registerObserver(String tableName, ContentObserver observer) {
        try {
            HashSet<WeakReference<ContentObserver>> set = observers.get(tableName);
            if (null == set) {
                set = new HashSet<>();
                observers.put(tableName, set);
            }
            set.add(new WeakReference<>(observer));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }


}
