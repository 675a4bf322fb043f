/*
 * Supplies a device identifier: the telephony device ID when available, otherwise a UUID kept in
 * the uuid table, which is generated and stored the first time it is needed. getUUID() picks the
 * source, getUUID(String) does the fallback read and generation, and save appends the row.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;

public class UUIDDatabaseHelper {
	private static final String TABLE_UUID = "uuid";
	private static final String UUID = "uuid";
	private DatabaseHelper dbHelper;
	private Context context;

	/**
	 * Returns a fresh instance per call, holding the application context for the telephony service
	 * lookup.
	 */
	public static synchronized UUIDDatabaseHelper getInstance(Context context) {
		return new UUIDDatabaseHelper(context.getApplicationContext());
	}

	private UUIDDatabaseHelper(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_UUID);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	private static void createTable(SQLiteDatabase db) {
		try {
			String uuidTable = "CREATE TABLE IF NOT EXISTS " + TABLE_UUID
					+ " (_id integer primary key autoincrement, " + UUID
					+ " TEXT);";

			DatabaseHelper.execSql(db, uuidTable);

		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
/**
 * 取设备ID做为uuid号；指定渠道或取不到设备ID时，使用本地保存的uuid，没有则随机生成并保存
 * */
	public String getUUID() {
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String strUUID = phoneMgr.getDeviceId();
		// For these three release channel values the device ID is ignored, and only the stored or
		// generated UUID is used.
		if ("2030".equalsIgnoreCase(DataService.getReleaseChannel()) || "2034".equalsIgnoreCase(DataService.getReleaseChannel()) || "2144".equalsIgnoreCase(DataService.getReleaseChannel())) {
			return getUUID(null);
		}
		return getUUID(strUUID);
	}

	public String getUUID(String strUUID) {
		if (TextUtils.isEmpty(strUUID)) {
			try {
				// Only the first row of the query result is read.
				Cursor c = dbHelper.getWritableDatabase().rawQuery(
						"select uuid from uuid", null);
				try {
					if (c.moveToFirst()) {
						strUUID = c.getString(0);
					}
				} finally {
					c.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			// Reached when the table is empty or the read failed. The new random UUID is stored so
			// that later calls without a device ID read back the same value.
			if (TextUtils.isEmpty(strUUID)) {
				strUUID = java.util.UUID.randomUUID().toString();
				LogUtils.error("uuid: " + strUUID);
				save(strUUID);
			}
		}
		return strUUID;
	}

	public synchronized void save(String mUuid) {
		try {

			SQLiteDatabase db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(UUID, mUuid);
			// Each call inserts a new row instead of replacing one, and the uuid column is named
			// as the null-column hack for the insert.
			db.insert(TABLE_UUID, UUID, values);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
