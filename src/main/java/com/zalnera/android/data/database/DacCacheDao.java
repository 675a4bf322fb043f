/*
 * Keeps a queue of text payloads in the dac_cache table, each row an autoincrement _id plus one
 * data string. The static onCreate, onUpgrade and dropTable work on a raw SQLiteDatabase during
 * schema setup; the instance methods go through the shared DatabaseHelper. A caller stores
 * payloads with insert, reads them back oldest first with getAll, and removes each one by its id
 * with delete once it is handled.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

/**
 * 发送失败的 DAC 请求缓存
 */
public class DacCacheDao {
    private static final String TABLE_NAME = "dac_cache";
    private static final String COLUMN_DATA = "data";

    private final DatabaseHelper dbHelper;

    private DacCacheDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Builds a new DAO on every call. All state lives in the database, and only the application
     * context reaches DatabaseHelper, so no Activity is retained.
     */
    public static DacCacheDao getInstance(Context context) {
        return new DacCacheDao(context.getApplicationContext());
    }

    public static void onCreate(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (_id integer primary key autoincrement, " + COLUMN_DATA + " TEXT)");
    }

    /**
     * Only creates the table if it is absent, so an existing table keeps its rows and columns
     * across version changes.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public static void dropTable(SQLiteDatabase db) {
        DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
    }

    public long insert(String data) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DATA, data);
        // The value comes straight from insert2. The ids that getAll later returns are the _id
        // values a caller passes to delete.
        return dbHelper.insert2(TABLE_NAME, values);
    }

    public int delete(long id) {
        return dbHelper.delete2(TABLE_NAME, "_id=?", new String[] { String.valueOf(id) });
    }

    public ArrayList<DacCacheRecord> getAll() {
        ArrayList<DacCacheRecord> list = new ArrayList<DacCacheRecord>();
        // Ordering by _id gives the oldest rows first, because autoincrement ids only grow.
        Cursor cursor = dbHelper.query2(TABLE_NAME, new String[] { "_id", COLUMN_DATA }, null, null, "_id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DacCacheRecord record = new DacCacheRecord();
                    record.id = cursor.getLong(0);
                    record.data = cursor.getString(1);
                    list.add(record);
                }
            } catch (Exception e) {
                // A read failure is logged and the rows read so far are still returned, so the
                // list may be partial. A null cursor gives an empty list.
                LogUtils.error(e.toString(), e);
            } finally {
                cursor.close();
            }
        }
        return list;
    }
}
