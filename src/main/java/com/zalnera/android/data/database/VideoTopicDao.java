/*
 * Stores one vote per video and topic in the video_topic table, with vid, voteid and topicid kept
 * as text. A TextHolder carries them as first (vid), second (voteid) and third (topicid). saveVote
 * looks up an existing row through findVote and then inserts or updates, so repeated saves for the
 * same vid and topic overwrite the voteid instead of adding rows. The static hooks create the
 * table when the database is created or upgraded from a version below 637, and drop it on
 * teardown.
 */
package com.zalnera.android.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.android.data.TextHolder;
import com.zalnera.android.util.LogUtils;

//本地保存topic - vote
public class VideoTopicDao {
	private static final String TABLE_NAME = "video_topic";
	
	private static final String TV_VID = "vid";
	private static final String TV_VOTEID = "voteid";
	private static final String TV_TOPICID = "topicid";
	
	private DatabaseHelper dbHelper;
	
	private VideoTopicDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	

	/**
	 * Returns a new instance per call, bound to the application context.
	 */
	public static synchronized VideoTopicDao getInstance(Context context) {
		return new VideoTopicDao(context.getApplicationContext());
	}

	public static void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (oldVersion < 637) {
			createTable(db);
		}
	}

	public static void dropTable(SQLiteDatabase db) {
		try {
			DatabaseHelper.execSql(db, "DROP TABLE IF EXISTS " + TABLE_NAME);
		} catch (Exception e) {
			LogUtils.error("" + e, e);
		}
	}

	private static void createTable(SQLiteDatabase db) {
		try {
			String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id integer primary key autoincrement, "
					+ TV_VID + " TEXT, "
					+ TV_VOTEID + " TEXT, "
					+ TV_TOPICID + " TEXT "
					+ ")";
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error("create topic data error " + e.getMessage());
		}
	}

	/**
	 * Synchronized so that the lookup and the following insert or update are not interleaved with
	 * another saveVote on the same instance; separate instances do not share this lock.
	 */
	public synchronized void saveVote(TextHolder vote) {
		if (vote != null) {
			try {
				// Whether a row exists is decided by vid and topicid. The update below selects
				// rows by vid and topicid too.
				TextHolder localVote = findVote(vote.first, vote.third);
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(TV_VID, vote.first);
				values.put(TV_VOTEID, vote.second);
				values.put(TV_TOPICID, vote.third);
				if (localVote == null) {
					// For example, the first save of vid v1, topic t1 and vote a inserts a row,
					// and a later save with vote b finds that row and updates it to b.
					db.insert(TABLE_NAME, null, values);
				} else {
					db.update(TABLE_NAME, values, TV_VID + "=? AND " + TV_TOPICID + "=?", new String[] {vote.first, vote.third});
				}
			} catch (Exception e) {
				LogUtils.error("insert or update vote" + e.getMessage());
			}
		}
	}
	
	public TextHolder findVote(String vid, String topicId) {
		Cursor cursor = null;
		try {
			cursor = dbHelper.getWritableDatabase().query(
				    TABLE_NAME,  // The table to query
					null, // The columns to return
					 TV_VID + "=? AND " + TV_TOPICID + "=?",// The columns for the WHERE clause
					new String[] {vid, topicId}, // The values for the WHERE clause
					null, // don't group the rows
					null, // don't filter by row groups
					null // The sort order
			);

			if (cursor != null) {
				int vidIndex = cursor.getColumnIndexOrThrow(TV_VID);
				int voteidIndex = cursor.getColumnIndexOrThrow(TV_VOTEID);
				int topicidIndex = cursor.getColumnIndexOrThrow(TV_TOPICID);
				// The loop returns on the first matching row, so at most one vote comes back. A
				// null result means there was no matching row or the query failed.
				while (cursor.moveToNext()) {
					TextHolder vote = new TextHolder();
					vote.first = cursor.getString(vidIndex);
					vote.second = cursor.getString(voteidIndex);
					vote.third = cursor.getString(topicidIndex);
					return vote;
				}
			}
		} catch (Exception e) {
			LogUtils.error("get local vote data error " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}
	
}
