/*
 * Stores and reads play-history rows in one SQLite table whose name the caller supplies, using the
 * shared dbHelper for connections. saveRecord flattens a PlayRequest's channel, video and playback
 * fields into one row: it trims the table when it reaches maxRecordCount, removes any earlier row
 * for the same video, then inserts. The find methods turn rows back into PlayRequest objects
 * through fillRecord, so column names in createTable, saveRecord and fillRecord must stay in step.
 * Nearly every method logs SQL errors and returns an empty, null or false result instead of
 * throwing.
 */
package com.zalnera.android.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 记录历史记录表
 * 
 */
public class PlayedHistoryStore {
	/**
	 * Default name; the only constructor overwrites it with the caller's value.
	 */
	private String tableName = "HistoryRecord_Played";// 表名，可自定义

	/**
	 * Must be assigned before any query method runs; several delete methods call it outside their
	 * try blocks.
	 */
	DatabaseHelper dbHelper;

	/**
	 * Compared against getCount in saveRecord; left at its default of 0, every save first deletes
	 * the oldest rows.
	 */
	int maxRecordCount;

	/**
	 * The same class can back several history tables by passing a different name.
	 */
	public PlayedHistoryStore(String tableName) {
		setTableName(tableName);
	}

	/**
	 * Copies one cursor row into the channel and video objects already held by result, so both
	 * must be non-null. Column positions are looked up by name on each call, so the SELECT must
	 * include every column read here.
	 */
	private void fillRecord(Cursor cursor, PlayRequest result) {

		ChannelInfo channel = result.getChannel();
		// 频道值

		channel.setVid(cursor.getInt(cursor.getColumnIndex("vid")));
		channel.setPlayCode(cursor
				.getString(cursor.getColumnIndex("playCode")));

		channel.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		channel.setType(cursor.getString(cursor.getColumnIndex("type")));
		channel.setCatalog(cursor.getString(cursor.getColumnIndex("catalog")));
		channel.setDirector(cursor.getString(cursor
				.getColumnIndex("director")));
		channel.setAct(cursor.getString(cursor.getColumnIndex("act")));
		channel.setYear(cursor.getString(cursor.getColumnIndex("year")));
		channel.setArea(cursor.getString(cursor.getColumnIndex("area")));
		channel.setSloturl(cursor.getString(cursor.getColumnIndex("imgurl")));
		// The state column is read as a string and parsed; saveRecord may write an empty string
		// here when no earlier row exists.
		channel.setState(ParseUtil.parseInt(cursor.getString(
				cursor.getColumnIndex("state")).trim()));
		channel.setNote(cursor.getString(cursor.getColumnIndex("note")));
		// mark, width and height are declared varchar, but SQLite converts stored text such as
		// "8.5" to a double on getDouble.
		channel.setMark(cursor.getDouble(cursor.getColumnIndex("mark")));
		channel.setHot(cursor.getString(cursor.getColumnIndex("hot")));
		channel.setPv(cursor.getLong(cursor.getColumnIndex("pv")));
		channel.setBitrate(cursor.getInt(cursor.getColumnIndex("bitrate")));
		channel.setResolution(cursor.getString(cursor
				.getColumnIndex("resolution")));
		channel.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
		channel.setContent(cursor.getString(cursor.getColumnIndex("content")));
		channel.setWidth(cursor.getDouble(cursor.getColumnIndex("width")));
		channel.setHeight(cursor.getDouble(cursor.getColumnIndex("height")));
		// When the vt column is absent, getColumnIndex returns -1 and channel.vt is left
		// unchanged.
		try {
			int vtColumnIndex = cursor.getColumnIndex(PlayedRecordTable.vtColumn);
			if (vtColumnIndex >= 0) {
				channel.vt = cursor.getString(vtColumnIndex);
			}
		} catch (Exception e) {
		}
		// 视频值
		Video video = result.getVideo();
		video.setVid(cursor.getLong(cursor
				.getColumnIndex(PlayedRecordTable.videoIdColumn)));
		video.setTitle(cursor.getString(cursor
				.getColumnIndex("videotitle")));
		video.setPlayCode(cursor.getString(cursor
				.getColumnIndex("videoplaycode")));
		video.setFileLength(cursor.getLong(cursor
				.getColumnIndex("videofilelength")));

		// modifytime, the save timestamp, is loaded into the request's duration field, which
		// saveRecord writes back to modifytime.
		result.setStartTime(cursor.getLong(cursor
				.getColumnIndex("playposition")));
		result.setTag(cursor.getString(cursor
				.getColumnIndex("videourl")));
		result.setDuration(cursor.getLong(cursor
				.getColumnIndex("modifytime")));
		result.setPosition(cursor.getInt(cursor
				.getColumnIndex("videoindex")));
		// Any positive isdownload value becomes autoPlay true, mirroring the "1"/"0" saveRecord
		// stores.
		boolean isDownload = (cursor.getInt(cursor
				.getColumnIndex("isdownload")) > 0);
		result.setAutoPlay(isDownload);

	}

	/**
	 * 创建历史记录表
	 * 
	 * @param db
	 */
	void createTable(SQLiteDatabase db) {
		// IF NOT EXISTS lets this run on every open without error; the column list must include
		// every column saveRecord inserts.
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ getTableName()
				+ " ("
				+ PlayedRecordTable.vidColumn
                + " intger,playCode varchar(256),title varchar(256),type varchar(2),catalog varchar(256),director varchar(256),act varchar(50),year varchar(50),area varchar(50),imgurl varchar(256),state intger,note varchar(256),mark varchar(256),hot varchar(25),pv intger,bitrate  varchar(20),resolution varchar(256),duration intger,content varchar(256),width varchar(256),height varchar(256),videotitle varchar,videoplaycode varchar,videofilelength long,"
                + PlayedRecordTable.videoIdColumn
                + " long,playposition long,videourl varchar,modifytime long,videoindex intger,lastplayedinchannel intger,isdownload intger,videotype intger,"
				+ PlayedRecordTable.vtColumn + " text)";
		try {
			// Failures are only logged, so a caller cannot tell whether the table exists
			// afterwards.
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}

	}

	/**
	 * 删除表
	 * 
	 * @param db
	 */
	void dropTable(SQLiteDatabase db) {
		// Removes the table and all history; errors are logged, not thrown.
		String sql = "drop table IF EXISTS " + getTableName();
		try {
			DatabaseHelper.execSql(db, sql);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 以Video.VID作为参数查询看过的视频的信息
	 * 
	 * @param vid
	 *            视频的Video.VID
	 * @return 返回看过的视频信息
	 */
	public PlayRequest findByVid(long vid) {
		// Looks up rows by the video-id column, not the channel vid; compare findAllByVid.
		Cursor cursor = null;
		ArrayList<PlayRequest> result = new ArrayList<PlayRequest>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "select * from " + getTableName() + " where "
					+ PlayedRecordTable.videoIdColumn + " =" + vid;
			try {
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// 把包含一条完整播放信息的PlayRequest填满
					PlayRequest playRequest = new PlayRequest();
					fillRecord(cursor, playRequest);
					// Each row is inserted at the front, so with several matches get(0) returns
					// the last row the cursor produced.
					result.add(0, playRequest);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		if (result.size() > 0) {
			return result.get(0);
		} else {
			// Returns null when nothing matches or the query fails.
			return null;
		}
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * 以Video.VID作为参数查询看过的视频的信息
	 * 
	 * @param vid
	 *            视频的Video.VID
	 * @return 返回看过的视频信息
	 */
	public ArrayList<PlayRequest> findByVids(List<Long> vid) {
		// Builds a single IN query, e.g. ids [5, 9] give "(5,9)", and returns rows in cursor
		// order.
		SQLiteDatabase db = null;
		Cursor cursor = null;
		ArrayList<PlayRequest> result = new ArrayList<PlayRequest>();

		try {
			db = dbHelper.getReadableDatabase();

			// Null ids are skipped but the comma test uses list positions, so separators depend on
			// the non-null ids' places in the list.
			StringBuffer ids = new StringBuffer();
			ids.append("(");
			Long id = null;
			for (int i = 0; i < vid.size(); i++) {
				id = vid.get(i);
				if (null != id) {
					ids.append(id.toString());

					if (i < vid.size() - 1) {
						ids.append(",");
					}
				}
			}
			ids.append(")");

			String sql = "select * from " + getTableName() + " where "
					+ PlayedRecordTable.videoIdColumn + " in "
					+ ids.toString();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				// 把包含一条完整播放信息的PlayRequest填满
				PlayRequest playRequest = new PlayRequest();
				fillRecord(cursor, playRequest);
				result.add(playRequest);
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return result;
	}

	/**
	 * 修改表名
	 * 
	 * @param newTableName
	 */
	public void setTableName(String newTableName) {
		tableName = newTableName;
	}

	/**
	 * 保存播放历史
	 * 
	 * @param playRequest
	 * @param hasCheckLogin
	 *            为true时直接使用频道的类型和状态
	 */
	public void saveRecord(PlayRequest playRequest, boolean hasCheckLogin,
			int lastPlayedInChannel) throws Exception {
		// Requires playRequest.channel to be non-null; video may be null.
		ChannelInfo channel = playRequest.channel;
		Video video = playRequest.video;

		// 达到上限时删除最早的记录
		if (getCount() >= this.maxRecordCount) {
			// Removes every row sharing the smallest modifytime before the new row is added.
			deleteOldest();
		}
		// Numbers are stored as their decimal strings, e.g. a mark of 8.5 becomes "8.5".
		String vid = "" + channel.getVid();
		String playCode = channel.getPlayCode();

		String title = channel.getTitle();
		String catalog = channel.getCatalog();
		String director = channel.getDirector();
		String act = channel.getAct();
		String year = channel.getYear();
		String area = channel.getArea();
		String imgurl = channel.getSloturl();
		LogUtils.error("gongdan dataBase : imgurl " + imgurl);
		String note = channel.getNote();
		String mark = "" + channel.getMark();
		String hot = "" + channel.getHot();
		String pv = "" + channel.getPv();
		String bitrate = "" + channel.getBitrate();
		String resolution = channel.getResolution();
		String duration = String.valueOf(channel.getDuration());
		String content = channel.getContent();
		String width = "" + channel.getWidth();
		String height = "" + channel.getHeight();

		String videoTitle = null;
		String videoPlayCode = null;
		String videoFileLength = null;
		String videoId = null;

		// Stays empty when login was not checked and no earlier row for this channel exists.
		String state = "";
		String type;
		String videoType = channel.vt;

		// With a checked login the channel's own type and state are trusted; otherwise values from
		// the newest stored row for the same channel vid take priority.
		if (hasCheckLogin) {
			type = channel.getType();
			state = String.valueOf(channel.getState());
		} else {
			type = channel.getType();
			// Reads before deleteRecord runs below, so an earlier row for the same video can still
			// supply type, state and image URL.
			ArrayList<PlayRequest> vidPlayRequests = findAllByVid(playRequest
					.channel.getVid());
			if (vidPlayRequests != null && vidPlayRequests.size() > 0) {
				ChannelInfo existingChannel = vidPlayRequests.get(0).channel;
				type = existingChannel.getType();
				state = String.valueOf(existingChannel.getState());
				// Keeps the previously stored poster when the new request has none.
				if (TextUtils.isEmpty(imgurl)) {
					imgurl = existingChannel.getSloturl();
				}
			}

			// A zero duration means no save time was set, so the current epoch milliseconds become
			// the modifytime.
			if (playRequest.getDuration() == 0) {
				playRequest.setDuration((new Date()).getTime());
			}
		}
		//去掉原有同视频同CODE的播放记录
		deleteRecord(playRequest);
		// Without a video, videoId and videoFileLength stay null and are bound as SQL NULL.
		if (null != video) {
			videoTitle = video.getTitle();

			videoPlayCode = video.getPlayCode();
			videoFileLength = Long.toString(video.getFileLength());
			videoId = Long.toString(video.getVid());

		}
		if (null == videoTitle)
			videoTitle = "";
		if (null == videoPlayCode)
			videoPlayCode = "";
		String videoStartPosition = Long.toString(playRequest.startTime);
		LogUtils.info(videoTitle + ":" + videoStartPosition);
		String videoUrl = playRequest.tag;
		if (null == videoUrl)
			videoUrl = "";
		// The request's duration is the value written to modifytime, which deleteOldest and
		// getRecentRecords sort on.
		String modifyTime = Long.toString(playRequest.duration);
		LogUtils.error("gongdan modifyTime: " + modifyTime + " name: "
				+ videoTitle);
		String videoIndex = Integer.toString(playRequest.position);
		// autoPlay is persisted in the isdownload column as "1" or "0".
		String autoPlay = (playRequest.autoPlay) ? "1" : "0";
		// Thirty-two columns and thirty-two placeholders; the argument array below must follow
		// exactly this column order.
		String sql = "insert into "
				+ getTableName()
				+ " ( vid, playCode, title, type, catalog, director, act, year, area, imgurl, state, note, mark, hot, pv, bitrate, resolution, duration, content, width, height,"
				+ PlayedRecordTable.videoIdColumn
                + ", videotitle, videoplaycode,videofilelength, playposition, videourl,modifytime, videoindex, isdownload, videotype, "
				+ PlayedRecordTable.vtColumn
				+ ") values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ,?,?,?,?,?,?,?)";
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// lastPlayedInChannel is bound to the videotype column, and channel.vt to the vt
			// column.
			DatabaseHelper.execSqlWithArgs(db, sql, new String[] { vid,
					playCode, title, type, catalog, director, act, year, area,
					imgurl, state, note, mark, hot, pv, bitrate, resolution,
					duration, content, width, height, videoId, videoTitle,
					videoPlayCode, videoFileLength, videoStartPosition,
					videoUrl, modifyTime, videoIndex, autoPlay,
					lastPlayedInChannel + "", videoType});
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

	}

	/**
	 * 以频道vid作为参数查询看过的视频的信息
	 * 
	 * @param vid
	 *            频道的vid
	 * @return 返回看过的视频信息
	 */
	public ArrayList<PlayRequest> findAllByVid(long vid) {
		// Matches on the channel vid column; rows end up reversed from cursor order because each
		// is added at index 0.
		Cursor cursor = null;
		ArrayList<PlayRequest> result = new ArrayList<PlayRequest>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "select * from " + getTableName() + " where "
					+ PlayedRecordTable.vidColumn + " =" + vid;
			try {
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// 把包含一条完整播放信息的PlayRequest填满
					PlayRequest playRequest = new PlayRequest();
					fillRecord(cursor, playRequest);
					result.add(0, playRequest);
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return result;
	}

	/**
	 * 删除最早的记录
	 */
	public boolean deleteOldest() {
		// Finds the smallest modifytime and deletes every row carrying it; e.g. two rows saved at
		// the same millisecond are removed together.
		Cursor cursor = null;
		boolean result = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			try {
				// 查找出最早的记录
				String sql = "select * from " + getTableName()
						+ " where modifytime= (Select  Min(modifytime) From  "
						+ getTableName() + ")";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					Long modtime = cursor.getLong(cursor
							.getColumnIndex("modifytime"));
					// The same delete runs once per matching row; after the first pass the later
					// ones find nothing left to remove.
					sql = "delete from " + getTableName()
							+ " where modifytime = " + modtime;

					// 删除
					DatabaseHelper.execSql(db, sql);
				}
				// True even when the table was empty and nothing was deleted; false only when an
				// exception was caught.
				result = true;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			result = false;
		}

		return result;
	}

	/**
	 * Counts all rows by fetching one column and reading the cursor's row count; returns 0 on
	 * error.
	 */
	public int getCount() {
		int result = 0;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String[] feild = { PlayedRecordTable.vidColumn };
			try {
				cursor = db.query(getTableName(), feild, null, null, null, null,
						null);
				result = cursor.getCount();

			} finally {
				if (null != cursor)
					cursor.close();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return result;
	}

	/**
	 * 根据vid 删除播放信息
	 * 
	 * @param vid
	 */
	public boolean deleteByVid(long vid) {
		// Deletes by video-id column; returns true once the SQL runs, whether or not any row
		// matched.
		boolean result = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String sql = "delete from " + getTableName() + " where "
					+ PlayedRecordTable.videoIdColumn + " = " + vid;
			DatabaseHelper.execSql(db, sql);
			result = true;
		} catch (Exception e) {
            LogUtils.error((e != null ? e.toString() : ""), e);
			result = false;
		}
		return result;
	}

	/**
	 * 根据playCode 删除播放信息
	 * 
	 * @param playCode
	 */
	public boolean deleteByPlayCode(String playCode) {
		// Deletes rows whose video URL column equals the given value; an empty or null value
		// returns false without querying.
		boolean result = true;
		if (TextUtils.isEmpty(playCode)) {
			result = false;
        } else {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            try {
                db.delete(getTableName(), PlayedRecordTable.videoUrlColumn + " = ?", new String[]{playCode});
            } catch (Exception e){
                result = false;
                LogUtils.error((e != null ? e.toString() : ""), e);
            }
		}
		return result;
	}

	public PlayRequest findByPlayCode(String playCode) {
		// Never returns null: with no match or an error, an empty PlayRequest is returned, unlike
		// findByVid.
		PlayRequest playRequest = new PlayRequest();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query(getTableName(), null,
					PlayedRecordTable.videoUrlColumn + " = ?",
					new String[] { playCode }, null, null, null);
			// Only the first matching row is used.
			if (cursor != null && cursor.moveToFirst()) {
				playRequest = new PlayRequest();
				fillRecord(cursor, playRequest);

				cursor.close();
				cursor = null;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return playRequest;
	}

	/**
	 * 获取最近50条播放记录（去重复）
	 * 
	 */
	public ArrayList<PlayRequest> getRecentRecords() {
		// For each channel vid, keeps the row with the latest modifytime, newest first, at most 50
		// rows.
		Cursor cursor = null;
		ArrayList<PlayRequest> result = new ArrayList<PlayRequest>();
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			try {
				// The videotype test applies to the outer row, so a row with videotype 1 gets a
				// null max and is never selected; saveRecord stores lastPlayedInChannel there.
				String sql = "select * from "
						+ getTableName()
						+ " as a  where modifytime=( select max(modifytime) from "
						+ getTableName()
						+ " where a.vid=vid AND ( a.videotype != 1 OR a.videotype is null) )  order by modifytime DESC limit 50";

				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					PlayRequest playRequest = new PlayRequest();
					fillRecord(cursor, playRequest);
					// Rows with an empty channel title are dropped after the limit, so fewer than
					// 50 may be returned.
					if (!TextUtils.isEmpty(playRequest.getChannel().getTitle())) {
						result.add(playRequest);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return result;
	}
	
	
	/**
     * 根据channelId 删除点播播放信息
     * 
     * @param channelId
     */
    public boolean deleteById(long channelId) {

        boolean result = true;
        // Deletes every row for a channel vid, across all its videos.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {
            String sql = "delete from " + getTableName() + " where " + PlayedRecordTable.vidColumn+" = " + channelId;
            DatabaseHelper.execSql(db, sql);
        } catch (Exception e) {
            result = false;
            LogUtils.error((e != null ? e.toString() : ""), e);
        }
        return result;

    }
	
	
	 /**
     * 根据VideoPlayCode 删除点播播放信息
     * 
     * @param playCode
     */
    public boolean deleteByVideoPlayCode(String playCode) {
        boolean result = true;
        // Matches the videoplaycode column through a bound argument.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            String sql = "delete from " + getTableName()
                    + " where videoplaycode = ?";
            DatabaseHelper.execSqlWithArgs(db, sql, new String[] { playCode });
        } catch (Exception e) {
            result = false;
            LogUtils.error((e != null ? e.toString() : ""), e);
        }
        return result;

    }

	/**
	 * 根据PlayRequest时候存在videoplaycode删除点播播放信息
	 * 
	 * @param playRequest
	 */
	public boolean deleteRecord(PlayRequest playRequest) {
		// Picks one key to delete the existing entry: a non-zero video id first, then a non-empty
		// video play code, otherwise the channel vid.
		ChannelInfo channel = playRequest.channel;
		Video video = playRequest.video;
		if(null != video && video.getVid() != 0) {
		    return deleteByVid(video.getVid());
		} else if (null != video && null != video.getPlayCode() && video.getPlayCode().length() > 0) {
		    return deleteByVideoPlayCode(video.getPlayCode());
		} else {
		    return deleteById(channel.getVid());
		}
	}

	/**
	 * 本地文件的播放记录按文件路径（videourl）删除
	 */
	public boolean deleteByPath(String path) {
		// Local files keep their path in the video URL column, so this is an exact match on that
		// path.
		return deleteByPlayCode(path);
	}

	/**
	 * Same exact-path deletion as deleteByPath.
	 */
	public boolean removeRecord(String path) {
		return deleteByPlayCode(path);
	}

	/**
	 * 按文件名删除本地文件的播放记录
	 */
	public boolean deleteByFileName(String fileName) {
		// Empty or null names return false without touching the table.
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		try {
			// The pattern "%/" + fileName matches any stored path ending in that name, e.g.
			// "a.mp4" matches "/sdcard/movies/a.mp4"; a % or _ inside fileName also acts as a
			// wildcard.
			dbHelper.getWritableDatabase().delete(getTableName(), PlayedRecordTable.videoUrlColumn + " LIKE ?",
					new String[] { "%/" + fileName });
			return true;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			return false;
		}
	}
}
