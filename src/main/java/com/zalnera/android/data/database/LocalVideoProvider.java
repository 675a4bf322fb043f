/*
 * Queries the device's video content provider for local videos, leaving out files listed in the
 * download table and files under the VAST ad directories. A single instance is built from the
 * application context. It reads the local-full-player setting once to choose between the
 * MediaMetadata provider and MediaStore. queryVideos builds its WHERE clause from
 * getExcludedVideoPaths, which turns the download rows' _data paths into a quoted SQL list.
 * getDataColumnIndex and getIdColumnIndex then locate columns in the returned cursor.
 */
package com.zalnera.android.data.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.ppmedia.provider.MediaMetadata;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 包装AOSP中的ContentProvider
 */
public class LocalVideoProvider {
	
	private static LocalVideoProvider instance = null;
	
	private Context context = null;
	
	/**
	 * Read only in the constructor, so a later change to the setting is not seen by the existing
	 * singleton.
	 */
	private boolean localFullPlayer = true;

	private LocalVideoProvider(Context context) {
		this.context = context;
		localFullPlayer = ConfigUtil.getLocalFullPlayer(this.context) == 1;
	}

	public synchronized static LocalVideoProvider getInstance(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Context can not be Null.");
		}
		if (instance == null) {
			instance = new LocalVideoProvider(context.getApplicationContext());
		}
		return instance;
	}
	
	private boolean isLocalFullPlayer() {
		return localFullPlayer;
	}
	
	/**
	 * Returns null when the download query throws SQLiteException or yields no cursor. It returns
	 * an empty string when no row has a path, and otherwise a comma-separated list of
	 * single-quoted paths. Each file adds both its absolute and its canonical path, so the
	 * exclusion matches whichever form the provider stores. Example: /sd/a'b.mp4 becomes
	 * '/sd/a''b.mp4'.
	 */
	private String getExcludedVideoPaths() {
		String excluded_video_paths = null;

		Cursor c = null;
		List<String> pathList = null;

		try {
			c = DownloadTable.getInstance(context).query(null, null, null, null);
			if (c != null) {
				pathList = new ArrayList<String>(c.getCount());
				final int dataIndex = c.getColumnIndex("_data");
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					String s = c.getString(dataIndex);
					if (!TextUtils.isEmpty(s)) {
						File file = new File(s);
						pathList.add(file.getAbsolutePath());
						try {
							pathList.add(file.getCanonicalPath());
						} catch (IOException e) {
							LogUtils.warn(e.toString());
						} catch (SecurityException e) {
							LogUtils.warn(e.toString());
						}
					}
				}
			}
		} catch (SQLiteException e) {
			LogUtils.warn(e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}

		if (null != pathList) {
			StringBuilder builder = new StringBuilder();
			for (String path : pathList) {
				if (!TextUtils.isEmpty(path)) {
					path = path.replaceAll("'", "''"); // escape single quotes
					// Only the first entry has no leading comma: paths x and y give 'x', 'y'.
					builder.append(String.format(builder.length() > 0 ? ", '%s'" : "'%s'", path));
				}
			}
			excluded_video_paths = builder.toString();
		}
		
		return excluded_video_paths;
	}
	
	public Cursor queryVideos() {
		Uri uri = isLocalFullPlayer() ? MediaMetadata.Video.CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		
		String id = "_id";
		String sortOrder = id + " desc";
		// SELECT duration FROM video WHERE duration >= 5000
		String duration = "duration";
		// MediaStore reports duration in milliseconds, so there this keeps videos of five seconds
		// or longer.
		String where = duration + " >= 5000 ";
		
		String excluded_video_paths = getExcludedVideoPaths();
		
		String vastAdDir = DirectoryManager.VAST_AD_DIR;
		String oldVastAdDir = DirectoryManager.OLD_VAST_AD_DIR;

		String ad_paths = " AND _data NOT LIKE '%" + vastAdDir + "%'";
		ad_paths += " AND _data NOT LIKE '%" + oldVastAdDir + "%'";
		
		// With no exclusion list only the ad filters apply; otherwise the NOT IN list comes before
		// them.
		if (TextUtils.isEmpty(excluded_video_paths)) {
			excluded_video_paths = ad_paths;
		} else {
			excluded_video_paths = " AND _data NOT IN (" + excluded_video_paths + ")" + ad_paths;
		}

		where += excluded_video_paths;

		// The provider's cursor is returned as is and may be null; the caller owns it and must
		// close it.
		return context.getContentResolver().query(uri, null, where, null, sortOrder);
	}

	/**
	 * Returns -1 when the cursor has no _data column.
	 */
	public int getDataColumnIndex(Cursor cursor) {
		String columnName = "_data";
		return cursor.getColumnIndex(columnName);
	}
	
	public int getIdColumnIndex(Cursor cursor) {
		String columnName = "_id";
		return cursor.getColumnIndex(columnName);
	}

}
