/*
 * Stores live-program reservations in the SQLite table live_reserve, one row per pair of vid and
 * start time, and keeps the table from growing past 30 rows. The static onCreate, onUpgrade and
 * dropTable hooks work on the database passed in by the caller. The instance methods reach the
 * database through DatabaseHelper. Most writes call
 * EntertainmentChannelTable.refreshReserveChannel afterwards so the reserve channel follows the
 * table. Instance methods catch and log errors and return a neutral value such as 0, -1, "" or
 * false, or an empty list.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.commonclass.PlainModel;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

public class LiveReserveDao {
	/**
	 * Column names shared by the schema, the upgrade steps and every query. Existing tables keep
	 * the names they were created with, so a change here needs a matching upgrade step.
	 */
	private static String vidColumn = "vid";
	private static String titleColumn = "title";
	private static String startTimeColumn = "start_time";
	private static String endTimeColumn = "end_time";
	private static String isReadColumn = "is_read";
	private static String updateTimeColumn = "update_time";
	private static String iconUrlColumn = "icon_url";
	private static String cidColumn = "cid";

	private final DatabaseHelper dbHelper;

	/**
	 * Passed to refreshReserveChannel and update2 after writes; getInstance supplies the
	 * application context.
	 */
	private final Context context;

	/**
	 * Schema versions in rising order; onUpgrade applies each step whose version is above the
	 * database's old version.
	 */
	private static final int DB_VERSION_620 = 620;  // 新建
	private static final int DB_VERSION_622 = 622;
	private static final int DB_VERSION_623 = 623;

	public LiveReserveDao(Context context) {
		this.context = context;
		// Only the application context is handed to the helper, so the helper does not hold on to
		// the caller's context.
		this.dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
	}

	/**
	 * Builds a new DAO on each call; instances share only what DatabaseHelper.getInstance returns.
	 */
	public static synchronized LiveReserveDao getInstance(Context aContext){
		return new LiveReserveDao(aContext.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * Applies schema steps cumulatively. A database at 621 skips table creation, gains icon_url at
	 * the 622 step and then cid at the 623 step. One at 622 gains only cid, and one at 623 or
	 * later is left unchanged.
	 */
	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < DB_VERSION_620) {
			createTable(db);
			oldVersion = DB_VERSION_620;
		}
		if (oldVersion < DB_VERSION_622) {
			DatabaseHelper.execSql(db, "ALTER TABLE live_reserve ADD COLUMN " + iconUrlColumn + " TEXT");
			oldVersion = DB_VERSION_622;
		}
		if (oldVersion < DB_VERSION_623) {
			// This is the last step, so oldVersion is not advanced here.
			DatabaseHelper.execSql(db, "ALTER TABLE live_reserve ADD COLUMN " + cidColumn + " TEXT");
		}
	}

	/**
	 * Failures are logged and swallowed, so callers cannot tell whether the drop happened.
	 */
	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS live_reserve");
		}catch(Exception e){
			LogUtils.error(e.toString());
		}
	}

	private static void createTable(SQLiteDatabase db) {
		// _id is declared first, and getReserveId relies on that when it reads column 0 of an
		// unprojected query.
		String create = "CREATE TABLE IF NOT EXISTS live_reserve(_id INTEGER PRIMARY KEY AUTOINCREMENT," + 
				vidColumn + " TEXT, " +
				titleColumn + " TEXT, " +
				updateTimeColumn + " INTEGER, " +
				isReadColumn + " INTEGER, " +
				startTimeColumn + " TEXT, " +
				endTimeColumn + " TEXT, " + 
		        iconUrlColumn + " TEXT, " +
		        cidColumn + " TEXT" +
				");";

		try {
			DatabaseHelper.execSql(db, create);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

	/**
	 * Counts rows by fetching the whole table and reading the cursor count. Any error yields 0,
	 * which also stops addReserve from evicting a row.
	 */
	public int getReserveCount(){
		try{
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			Cursor c= null;
			try {
				c = db.query("live_reserve", null, null, null, null, null, null);
				return c.getCount();
			}finally{
				if(c!=null)c.close();
			}
		}catch(Exception e){
			LogUtils.error(e.toString(), e);
		}
		return 0;
	}

	/**
	 * Returns the number of rows removed for this vid and start time, or 0 on error. The channel
	 * is refreshed only when the delete does not throw.
	 */
	public int deleteReserve(String vid,String start_time) {
		int c = 0;
		try{
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			c= db.delete("live_reserve", vidColumn + "=? AND " + startTimeColumn + "=?", new String[]{vid,start_time});
			EntertainmentChannelTable.refreshReserveChannel(context);
		}catch(Exception e){
			LogUtils.error(e.toString(), e);
			c = 0;
		}
		return c;
	}

	/**
	 * Replaces any row with the same vid and start time, then evicts the row with the oldest
	 * update_time once 30 or more remain, and then inserts. Example: with 30 other reservations
	 * stored, a new one evicts one row and the table ends at 30. Re-adding an existing reservation
	 * first drops it, leaving 29, so nothing is evicted. Returns the new row id, or -1 on failure.
	 */
	public long addReserve(String vid, String title, String startTime, String endTime, long updateTime, int isRead, String iconUrl, String cid) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			// Deleting first turns a repeat reservation into a refresh of that row and keeps the
			// old copy out of the count below.
			db.delete("live_reserve", vidColumn + "=? AND " + startTimeColumn + "=?", new String[]{vid,startTime});
			if(getReserveCount()>=30){
				removeOldest();
			}
			ContentValues values = new ContentValues();
			values.put(vidColumn, vid);
			values.put(titleColumn, title);
			values.put(startTimeColumn, startTime);
			values.put(endTimeColumn, endTime);
			values.put(updateTimeColumn, updateTime);
			values.put(isReadColumn, isRead);
			values.put(iconUrlColumn, iconUrl);
			values.put(cidColumn, cid);
			rowId = db.insert("live_reserve", null, values);
			// The refresh runs only after the insert completes without an exception.
			EntertainmentChannelTable.refreshReserveChannel(context);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			rowId = -1;
		}
		return rowId;
	}

	/**
	 * Only Program instances are handled; any other model is ignored without a delete or a
	 * refresh. The row is matched by program id and start text, which getAllReserves fills from
	 * vid and start_time.
	 */
	public void deleteReserveItem(PlainModel race){
		if(race instanceof Program){
			Program _race = (Program) race;
			try{
				SQLiteDatabase db = this.dbHelper.getWritableDatabase();
				db.delete("live_reserve", vidColumn + "=? AND " + startTimeColumn + "=?", new String[]{_race.getProgramId(),_race.getStartText()});
				EntertainmentChannelTable.refreshReserveChannel(context);
			}catch (Exception e) {
				LogUtils.error(e+"");
			}
		}
	}

	/**
	 * Changes only update_time and is_read for the matching row. A new update_time also moves the
	 * row in getAllReserves order, and so changes which row removeOldest picks.
	 */
	public void updateReserve(String vid, String startTime, long updateTime, int isRead) {
		try {
			ContentValues values = new ContentValues();
			values.put(updateTimeColumn, updateTime);
			values.put(isReadColumn, isRead);

			String where = LiveReserveDao.vidColumn + "=? AND " + LiveReserveDao.startTimeColumn + "=?";
			String[] whereArgs = new String[]{vid, startTime};
			DatabaseHelper.getInstance(context).update2("live_reserve", values, where, whereArgs);
			EntertainmentChannelTable.refreshReserveChannel(context);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * Returns "" for an empty vid, when no row matches, or when the query or close fails. A
	 * matching row whose cid is NULL, such as one written before the cid column was added, yields
	 * null.
	 */
	public String getCid(String vid, String start_time){
		String cid = "";
		if (TextUtils.isEmpty(vid)) {
			return cid;
		}
		Cursor c= null;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			c = db.query("live_reserve", null, vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid, start_time}, null, null, null);
			if(c.getCount() > 0){
				if(c.moveToFirst()){
					int columnIndex = c.getColumnIndexOrThrow(cidColumn);
					cid = c.getString(columnIndex);
				}
			}
		} catch(Exception e){
			LogUtils.error(e.toString(), e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
					cid = "";
				}
			}
		}
		return cid;
	}

	/**
	 * Takes the last entry of getAllReserves, which is sorted by update_time descending, so it
	 * deletes the row with the smallest update_time. On an empty table get(-1) throws; the
	 * exception is caught and the method reports false. This method does not refresh the channel
	 * itself; addReserve refreshes after its insert.
	 */
	public boolean removeOldest() {
		boolean ok = false;
		ArrayList<Program> idsToRemove = new ArrayList<Program>();
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			idsToRemove = getAllReserves();
			Program reserve = idsToRemove.get(idsToRemove.size() - 1);
			db.delete("live_reserve", vidColumn + "=? AND " + startTimeColumn + "=?", new String[]{reserve.getProgramId(),reserve.getStartText()});
			ok = true;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			ok = false;
		}
		return ok;
	}

	/**
	 * Maps each row onto a Program: vid to program id, title to name, start_time and end_time to
	 * start and end text, icon_url to image url, cid to tag, and update_time to rank. The newest
	 * update_time comes first. On error, the rows read so far are returned.
	 */
	public ArrayList<Program> getAllReserves(){
		ArrayList<Program> races =  new ArrayList<Program>();
		Cursor c= null;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			c= db.query("live_reserve", null, null, null, null, null, updateTimeColumn+" DESC");

			// getColumnIndexOrThrow throws if a column is missing, for example cid on a table not
			// yet upgraded to 623. The result is then an empty list.
			final int columnReserveIdIndex = c.getColumnIndexOrThrow(vidColumn);
			final int columnTitleIndex = c.getColumnIndexOrThrow(titleColumn);
			final int columnStartTimeIndex = c.getColumnIndexOrThrow(startTimeColumn);
			final int columnEndTimeIndex = c.getColumnIndexOrThrow(endTimeColumn);
			final int columnIconIndex = c.getColumnIndexOrThrow(iconUrlColumn);
			final int columnCidIndex = c.getColumnIndexOrThrow(cidColumn);
			final int columnUpdateTimeIndex = c.getColumnIndexOrThrow(updateTimeColumn);
			while(c.moveToNext()){
				Program race = new Program();
				race.setProgramId(c.getString(columnReserveIdIndex));
				race.setName(c.getString(columnTitleIndex));
				race.setStartText(c.getString(columnStartTimeIndex));
				race.setEndText(c.getString(columnEndTimeIndex));
				race.setImageUrl(c.getString(columnIconIndex));
				race.setTag(c.getString(columnCidIndex));
				race.setRank(c.getLong(columnUpdateTimeIndex));
				races.add(race);
			}
		} catch(Exception e){
			LogUtils.error(e.toString(), e);
		} finally {
			if(c != null) {
				try {
					c.close();
				} catch ( Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}
		return races;
	}

	//是否存在该比赛的提醒
	public boolean hasReserve(String vid, String startTime){
		// An empty vid returns false without querying the database.
		if (TextUtils.isEmpty(vid)) {
			return false;
		}
		boolean exists = false;
		Cursor c= null;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			c = db.query("live_reserve", null, vidColumn+"=? AND "+startTimeColumn+"=?", new String[]{vid, startTime}, null, null, null);
			int count = c.getCount();
			if (count > 0) {
				exists = true;
			}
		} catch(Exception e){
			LogUtils.error(e.toString(), e);
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
					exists = false;
				}
			}
		}
		return exists;
	}

	/**
	 * Reads column 0 of the first match, which is _id because the projection is null and _id is
	 * declared first. Returns -1 when nothing matches or on error.
	 */
	public int getReserveId(String vid, String startTime){
		int reserveId = -1;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			cursor = db.query("live_reserve", null, vidColumn + "=? AND " + startTimeColumn + "=?", new String[]{vid,startTime}, null, null, null);
			if (cursor == null) {
				return reserveId;
			}

			if (!cursor.moveToFirst()) {
				return reserveId;
			}

			reserveId = cursor.getInt(0);
		} catch(Exception e){
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
					reserveId = -1;
				}
			}
		}
		return reserveId;
	}

	/**
	 * Sets is_read to 1 on every row, because update2 receives no where clause, and then refreshes
	 * the channel. Any Throwable is logged and not rethrown.
	 */
	public void markAllRead() {
		try {
			ContentValues values = new ContentValues();
			values.put(isReadColumn, 1);
			DatabaseHelper.getInstance(context).update2("live_reserve", values, null ,null);
			EntertainmentChannelTable.refreshReserveChannel(context);
		} catch (Throwable t) {
			LogUtils.error(t.toString(), t);
		}
	}

	// the live templates use these names for the reserve rows
	public int queryAlarmId(String vid, String startTime) {
		return getReserveId(vid, startTime);
	}

	public int getAlarmId(String vid, String startTime) {
		return getReserveId(vid, startTime);
	}

	/**
	 * Has the same replace-and-cap behaviour as addReserve; insertAlarm below is identical.
	 */
	public long addAlarm(String vid, String title, String startTime, String endTime, long updateTime, int isRead,
			String iconUrl, String cid) {
		return addReserve(vid, title, startTime, endTime, updateTime, isRead, iconUrl, cid);
	}

	public long insertAlarm(String vid, String title, String startTime, String endTime, long updateTime, int isRead,
			String iconUrl, String cid) {
		return addReserve(vid, title, startTime, endTime, updateTime, isRead, iconUrl, cid);
	}

	public void updateAlarm(String vid, String startTime, long updateTime, int isRead) {
		updateReserve(vid, startTime, updateTime, isRead);
	}

	/**
	 * 预约的 is_read 状态，没有预约时为 -1
	 */
	public int getAlarmStatus(String vid, String startTime) {
		int status = -1;
		Cursor c = null;
		try {
			// Only is_read is projected, so index 0 reads it directly.
			c = dbHelper.getWritableDatabase().query("live_reserve", new String[] { isReadColumn },
					vidColumn + "=? AND " + startTimeColumn + "=?", new String[] { vid, startTime }, null, null, null);
			if (c != null && c.moveToFirst()) {
				status = c.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return status;
	}

	public int queryAlarmStatus(String vid, String startTime) {
		return getAlarmStatus(vid, startTime);
	}
}
