/*
 * Reads, counts, updates and deletes rows of the download table, always through
 * DownloadTable.getInstance(context), selecting rows by the control column together with mimetype,
 * channel_type, channel_vid, channel_playcode or playlink_id. Methods that remove completed rows
 * first delete the files named in _data and only then delete the rows, because the paths are read
 * from those rows. Bulk pause and start methods rewrite control, last_control, allow_3g and
 * numfailed, and restoreLastControl later relies on last_control to decide which paused rows to
 * resume. check gates new downloads on the download directory, its free space and the network, and
 * hands mobile-network confirmation to the static alertListener. verifyLocal rebuilds the
 * .downloads.index file that saveLocal appends to, then scanLocalFiles registers any remaining
 * .mp4 files as completed local rows.
 */
package com.zalnera.android.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.DownloadTable;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.vas.abtest.VasAbTestHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 任务管理
 *
 */
public class DownloadHelper {
	/**
	 * Shared listener that check calls to ask before a download on a mobile network; it stays null
	 * until setIDownloadAlertListener is called, and while it is null that case just returns false
	 * with no prompt.
	 */
	private static IDownloadListener.IDownloadAlertListener alertListener;

	/** 下载完成sql */
	static String downloadedSelection = "control == '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive' )";

	/**
	 * 获得可以暂停的个数
	 * 
	 * @param context
	 * @param channelVid 
	 * @return
	 */
	private static int getPausableCount(Context context, int channelVid) {
		// Counts rows whose control is 0 or 1; a channelVid of -1 means every channel, and any
		// query failure yields 0, which makes canAllPause report false.
		int count = 0;
		try {
			String where = "";
			// The OR pair is wrapped in parentheses in the channel case because AND binds tighter
			// than OR; without them, a row with control 1 in any channel would also be counted.
			if(channelVid != -1){
				where = "(control == '1' OR control == '0') AND channel_vid == '" + channelVid + "'";
			}else{
				where = "control == '1' OR control == '0'";
			}
			// A null projection asks for every column, although only the row count is used.
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}

	/** 删除已下载完成记录对应的文件 */
	private static void deleteDownloadedFiles(Context context, long videoId) {
		// Only the row with this _id and control 3 has its file removed, so rows in any other
		// state keep their files; all exceptions are swallowed, so callers go on to delete the row
		// anyway.
		try {
			Cursor cursor = DownloadTable.getInstance(context).query(new String[] { "_data" }, "_id = ? AND control = ?",
					new String[] { videoId + "", "3" }, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						// The boolean from File.delete is ignored, so a file that is already gone
						// is not treated as an error.
						new File(path).delete();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获得可开始的个数
	 * 
	 * @param context
	 * @param channelVid
	 * @return
	 */
	private static int getStartableCount(Context context, int channelVid) {
		// Same pattern as getPausableCount, but it counts rows whose control is 2 or 4, which are
		// the rows startAll moves back to 0.
		int count = 0;
		try {
			String where = "";
			if(channelVid != -1){
				where = "(control == '2' OR control == '4') AND channel_vid == '" + channelVid + "'";
			}else{
				where = "control == '2' OR control == '4'";
			}
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}

	/** 删除下载的文件 */
	private static void deleteDownloadedFilesByChannel(Context context, long channelVid) {
		// Removes the files of every completed row in the channel; the channel id is inserted into
		// the SQL text as a quoted literal instead of being bound.
		try {
			Cursor cursor = DownloadTable.getInstance(context).query(new String[] { "_data" },
					"channel_vid == '" + channelVid + "' AND control == '3'", null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						new File(path).delete();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 下载列表,获得是否可全部暂停
	 * 
	 * @param context
	 * @return
	 */
	public static boolean canAllPause(Context context) {
		// -1 is the sentinel the count methods read as "no channel filter".
		return canAllPause(context, -1);
	}
	
	/**
	 * 下载列表,获得是否可全部暂停
	 * 
	 * @param context
	 * @param channelVid
	 * @return
	 */
	public static boolean canAllPause(Context context, int channelVid) {
		// True as soon as at least one row, in the channel or overall, has control 0 or 1.
		return getPausableCount(context, channelVid) > 0;
	}
	
	/**
	 * 下载列表,获得是否可全部开始
	 * 
	 * @param context
	 * @param channelVid
	 * @return
	 */
	public static boolean canAllStart(Context context, int channelVid) {
		// True when at least one row has control 2 or 4, meaning startAll would change something.
		return getStartableCount(context, channelVid) > 0;
	}

	/**
	 * 取消下载，已下载完成的不删除
	 * 
	 * @param context
	 * @param id
	 */
	public static void cancelDownload(final Context context, final long id) {
		// Negative ids are ignored. getDownloadControl returns 3 both for a completed row and for
		// a missing row or failed query, so in all of those cases nothing is deleted and only a
		// log line is written.
		if (id >= 0) {
			if (getDownloadControl(context, id) == 3) {
				LogUtils.error(id + " already downloaded");
			} else {
				try {
					DownloadTable table = DownloadTable.getInstance(context);
					// Only the row is deleted here; any partly downloaded file it points to stays
					// on disk.
					table.delete("_id=?", new String[] { id + "" });
				} catch (Exception e) {
					LogUtils.error("e.getMessage:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 删除正在下载的
	 * 
	 * @param context
	 * @param id
	 */
	public static void cancelDownloadByChannel(Context context, long id) {
		// Deletes every row of the channel that is not in control 3, while completed rows and
		// their files remain; a negative id does nothing.
		if (id >= 0) {
			try {
				DownloadTable table = DownloadTable.getInstance(context);
				table.delete("channel_vid == '" + id + "' AND control != '3'", null);
			} catch (Exception e) {
				LogUtils.error("e.getMessage:" + e.getMessage());
			}
		}
	}

	/**
	 * 下载校验逻辑
	 * 
	 * @param context
	 * @param isNeedCheckFolderFull
	 * @param isNeedCheckNetworkAvailable
	 * @param onClickListener
	 * @param cancelListener
	 * @param isStartAll
	 * @return
	 */
	public static boolean check(final Context context, boolean isNeedCheckFolderFull, boolean isNeedCheckNetworkAvailable, DialogInterface.OnClickListener onClickListener,
			DialogInterface.OnClickListener cancelListener, boolean isStartAll) {
		// The checks run in a fixed order (directory exists, directory not full, network up, then
		// mobile network), and the first one that fails decides the result. isNeedCheckFolderFull
		// only controls whether the user sees a toast or alert; every check still runs and can
		// still return false.
		boolean ret = true;
		String path = Helpers.getDownloadPath(context);
		if (!Helpers.isDirectoryAvailable(path)) {
			if (isNeedCheckFolderFull) {
				Toast.makeText(context, "本地下载目录不存在", Toast.LENGTH_SHORT).show();
			}
			ret = false;
		} else if (Helpers.isDirectoryFull(context, path, 0)) {
			if (isNeedCheckFolderFull) {
				Toast.makeText(context, "本地下载目录容量不足", Toast.LENGTH_SHORT).show();
			}
			ret = false;
		} else if (!NetworkUtils.isNetworkAvailable(context)) {
			if (isNeedCheckFolderFull) {
				Toast.makeText(context, "没有找到网络，去设置一下吧~", Toast.LENGTH_SHORT).show();
			}
			ret = false;
		} else if (isNeedCheckNetworkAvailable && NetworkUtils.isMobileNetwork(context)) {
			ret = false;
			// With no registered alertListener, the mobile-network case fails without any message
			// to the user.
			if (isNeedCheckFolderFull && alertListener != null) {
				alertListener.onAlert(context, onClickListener, cancelListener, isStartAll);
			}
		}
		return ret;
	}
	
	/**
	 * 下载列表,删除一个任务
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int delete(Context context, long id) {
		// Returns -1 if the delete throws, otherwise the row count DownloadTable reports (0 when
		// no row has the id); the file is not touched, unlike deleteDownloadedByID.
		int count = -1 ;
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			count = table.delete("_id=?", new String[] { id + "" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
		return count;
	}

	/**
	 * 删除所有下载完成的
	 * 
	 * @param context
	 */
	public static int deleteAllDownloaded(Context context) {
		// Returns the number of rows deleted, or 0 if the row delete throws. The inner try keeps a
		// failure while deleting files from stopping the row delete that follows.
		int ret = 0;
		try {
			// 删除所有的本地视频文件
			String where1 = downloadedSelection;
			// Files are deleted for every video/mp4-local row, whatever its control, and for every
			// row matched by downloadedSelection. The row delete below then uses
			// downloadedSelection, which covers completed rows other than apks. Scanned local files
			// are inserted with control 3, so their rows are removed too.
			try {
				// The single bound argument fills the only placeholder, mimetype=?, because
				// downloadedSelection has none of its own.
				Cursor cursor = DownloadTable.getInstance(context).query(new String[] { "_data" }, "mimetype=? OR (" + where1 + ")", new String[] { "video/mp4-local" },
						null);
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					if (!TextUtils.isEmpty(path)) {
						new File(path).delete();
					}
				}
				cursor.close();
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
			// 删除数据库所有已下载
			ret = DownloadTable.getInstance(context).delete(where1, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return ret;
	}

	/**
	 * 清空所有下载状态
	 * 
	 * @param context
	 */
	public static int deleteAllDownloading(Context context) {
		int i = 0;
		try {
			// Deletes every row not in control 3, except apk rows, which go only when channel_type
			// is 'app'. For example, a pending apk with channel_type 'game' survives, while one
			// with 'app' is removed. Rows of other mimetypes, such as vas_ad or video/dmp, are
			// deleted too. No files are removed, and failure returns 0.
			i = DownloadTable.getInstance(context).delete("control != '3' AND (mimetype is null OR mimetype != 'application/vnd.android.package-archive' OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))"
					, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			i = 0;
		}
		return i;
	}

	/**
	 * 清空所有本地下载状态
	 * 
	 * @param context
	 */
	public static void deleteAllLocal(Context context) {
		try {
			// Removes every scanned local row whatever its control value; the .mp4 files
			// themselves stay on disk, so a later scanLocalFiles inserts them again.
			DownloadTable.getInstance(context).delete("mimetype = 'video/mp4-local'", null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 根据播发信息删除一个实体
	 * 
	 * @param context
	 * @param playcode
	 * @param videoId
	 * @return
	 */
	public static int deleteByPlaycode(Context context, String playcode, long videoId) {
		// Looks up the first row whose channel_playcode equals playcode or whose playlink_id
		// equals videoId, where videoId goes into the SQL text and playcode is bound.
		// String.valueOf turns a null playcode into the text "null". Returns 0 when there is no
		// match or any step fails.
		int ret = 0;
		final String IDKEY = "_id";
		Cursor cursor = null;
		long videoIdInDB = -1L;
		try {
			cursor = DownloadTable.getInstance(context).query(new String[] { IDKEY, "control" },
					"channel_playcode == ? OR playlink_id==" + videoId, new String[] { String.valueOf(playcode) }, null);
			if (cursor.moveToFirst()) {
				int control = cursor.getInt(1);
				videoIdInDB = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e2) {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e3) {
				LogUtils.error(e3.toString(), e3);
				return ret;
			}
			LogUtils.error(e2.toString(), e2);
			return ret;
		}
		try {
			if (cursor != null) {
				cursor.close();
			}
			// -1 means no row matched. Otherwise the file goes first, but only if that row has
			// control 3, and then the row. For example, row 42 with control 3 loses its file and
			// its row, and the method returns 1.
			if (videoIdInDB != -1) {
				deleteDownloadedFiles(context, videoIdInDB);
				DownloadTable table = DownloadTable.getInstance(context);
				ret = table.delete(IDKEY + "=?", new String[] { videoIdInDB + "" });
			}
		} catch (Exception e2) {
			LogUtils.error(e2.toString(), e2);
		}

		return ret;
	}

	/**
	 * 删除
	 * 
	 * @param context
	 * @param type
	 */
	public static void deleteByType(Context context, String type) {
		// Callers always bind "game", so for type "game" this deletes rows with channel_type =
		// 'game', and for any other type it deletes rows with channel_type <> 'game'. Rows with a
		// NULL channel_type match neither comparison in SQL and are never deleted here.
		String selectionSymbol = getSelection(type);
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			table.delete("channel_type" + selectionSymbol, new String[] { "game" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 删除专辑
	 * 
	 * @param context
	 * @param id
	 */
	public static void deleteDownloadByChannel(Context context, long id) {
		try {
			// Files are removed before rows because the paths are read from those rows; doing it
			// the other way round would leave no _data values to look up.
			deleteDownloadedFilesByChannel(context, id);
			DownloadTable table = DownloadTable.getInstance(context);
			table.delete("channel_vid == '" + id + "' AND control == '3'", null);
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 删除已完成的
	 * 
	 * @param context
	 * @param id
	 */
	public static void deleteDownloadedByID(Context context, long id) {
		try {
			// Same order as the channel variant: delete the file while the completed row still
			// holds its path, then delete that row.
			deleteDownloadedFiles(context, id);
			DownloadTable.getInstance(context).delete("_id=? AND control == '3'", new String[] { id + "" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 删除按照ID
	 * 
	 * @param context
	 * @param ids
	 */
	public static void deleteDownloadingByIDs(Context context, int[] ids) {
		// For each id, the file is deleted only if that row has control 3, but the row itself is
		// deleted in any state. An exception stops the loop, so later ids in the array are left in
		// place.
		try {
			if (ids != null) {
				for (int i = 0; i < ids.length; i++) {
					deleteDownloadedFiles(context, ids[i]);
					DownloadTable table = DownloadTable.getInstance(context);
					table.delete("_id =?", new String[] { ids[i] + "" });
				}
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 删除动态下载类型的记录
	 */
	public static void deleteDynamicDownloadType(Context context) {
		// Deletes every row whose mimetype is dynamic/download; getShedualTasks also leaves these
		// rows out of its list.
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			table.delete("mimetype=?", new String[] { "dynamic/download" });
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		}
	}

	/**
	 * 清除文件已不存在的下载完成记录
	 */
	public static void deleteUnExistFile(Context context) {
		// The query runs before the try, so an exception it throws reaches the caller instead of
		// being logged. Completed mp4, local and virtual rows, plus rows with a null mimetype, are
		// read newest first by lastmod.
		Cursor cursor = DownloadTable.getInstance(context
				).queryWithOrder(new String[] { "_id", "_data" }, "control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )", new String[] { "video/mp4",
						"video/mp4-local", "video/virtual" }, null, null, "lastmod DESC");
		try {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						String file = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
						// A row goes when its path is empty or the file no longer exists. Each
						// delete is by _id while the cursor is still open over the earlier result
						// set.
						if (TextUtils.isEmpty(file) || !new File(file).exists()) {
							DownloadTable table = DownloadTable.getInstance(context);
							table.delete("_id == ?", new String[] { id + "" });
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// Any exception ends the scan early, so rows after the failing one are kept until the
			// next call.
			LogUtils.error("deleteUnExistFile error");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 删除一个下载虚拟记录
	 * 
	 * @param context
	 * @param videoId
	 * @return
	 */
	public static int deleteVirtual(Context context, long videoId) {

		// Same lookup-then-delete as deleteByPlaycode, but it matches only playlink_id, bound as
		// an argument. It returns the number of rows deleted, or 0 when nothing matches or a step
		// fails.
		int ret = 0;
		final String IDKEY = "_id";
		Cursor cursor = null;
		long videoIdInDB = -1L;
		try {
			cursor = DownloadTable.getInstance(context).query(new String[] { IDKEY, "control" }, "playlink_id =?", new String[] { videoId + "" }, null);
			if (cursor.moveToFirst()) {
				int control = cursor.getInt(1);
				videoIdInDB = cursor.getLong(0);
			}
			cursor.close();
		} catch (Exception e2) {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e3) {
				LogUtils.error(e3.toString(), e3);
				return ret;
			}
			LogUtils.error(e2.toString(), e2);
			return ret;
		}
		try {
			if (cursor != null) {
				cursor.close();
			}
			if (videoIdInDB != -1) {
				deleteDownloadedFiles(context, videoIdInDB);
				DownloadTable table = DownloadTable.getInstance(context);
				ret = table.delete(IDKEY + "=?", new String[] { videoIdInDB + "" });
			}
		} catch (Exception e2) {
			LogUtils.error(e2.toString(), e2);
		}

		return ret;

	}

	/**
	 * 通用检验下载
	 * 
	 * @param info
	 * @param context
	 * @param listener
	 */
	public static void downloadWithCheck(final DownloadInfo info, final Context context, final IDownloadListener listener) {
		// The first check runs with both flags set, and if it passes the task is added at once. On
		// a mobile network check returns false and passes this onClick to the alert listener. On
		// confirm, check runs again with the network flag off, so the prompt is not repeated but
		// the directory, space and connectivity are checked again.
		final DownloadManager instance = DownloadManager.getInstance(context);
		boolean ret = check(context, true, true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				boolean ret = check(context, true, false, null, null, false);
				if (ret) {
					instance.addTask(info, listener);
				}
			}
		}, null, false);
		if (ret) {
			instance.addTask(info, listener);
		}
	}

	/***
	 * 获取广告下载实体
	 */
	public static DownloadInfo getAdDownloadInfoByName(Context context, String url) {
		// Finds the first vas_ad row whose hint equals url, or returns null. There is no catch, so
		// query errors reach the caller, while the finally still closes the cursor.
		DownloadInfo downloadInfo = null;
		Cursor cursor = null;
		try {
			String where = "hint=? and mimetype='vas_ad'";
			cursor = DownloadTable.getInstance(context).query(null, where, new String[] { String.valueOf(url) }, null);
			if (cursor != null && cursor.moveToNext()) {
				downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadInfo;
	}

	/**
	 * 下载列表,获得一类的个数
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static int getCount(Context context, String type) {
		// Only two type values are handled: "game" is counted by channel_type and "video/mp4" by
		// mimetype. Any other value returns 0 without a query.
		int count = 0;
		Cursor cursor = null;
		try {
			if ("game".equals(type)) {
				cursor = DownloadTable.getInstance(context).query(null, "channel_type=?", new String[] { type }, null);
				if (cursor != null) {
					count = cursor.getCount();
				}
			} else if ("video/mp4".equals(type)) {
				cursor = DownloadTable.getInstance(context).query(null, "mimetype=?", new String[] { type }, null);
				if (cursor != null) {
					count = cursor.getCount();
				}
			}
		} catch (Exception e) {
			LogUtils.error("get download num " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * 查找直播流下载任务
	 * 
	 * @param context
	 * @param role
	 * @param channelName
	 * @return
	 */
	public static DownloadInfo getDMPDownloadInfo(Context context, String role, String channelName) {
		// Finds the first video/dmp row for the given channel_type (role) and channel_name. Only
		// id, control, total bytes, speed and current bytes are filled in, and the other
		// DownloadInfo fields keep their defaults.
		DownloadInfo downloadInfo = null;
		Cursor cursor = null;
		try {
			String where = "mimetype=? AND channel_type =?  and  channel_name=?";
			cursor = DownloadTable.getInstance(context).query(null, where, new String[] { "video/dmp", role, channelName }, null);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				downloadInfo = new DownloadInfo();
				int columnIndex = cursor.getColumnIndex("_id");
				int id = cursor.getInt(columnIndex);
				downloadInfo.mId = id;
				int columnIndex2 = cursor.getColumnIndex("control");
				int control = cursor.getInt(columnIndex2);
				downloadInfo.mControl = control;

				int columnIndex3 = cursor.getColumnIndex("total_bytes");

				downloadInfo.mTotalBytes = cursor.getLong(columnIndex3);

				int columnIndex4 = cursor.getColumnIndex("download_speed");

				downloadInfo.mSpeedBytes = cursor.getLong(columnIndex4);

				int columnIndex5 = cursor.getColumnIndex("current_bytes");

				downloadInfo.mCurrentBytes = cursor.getLong(columnIndex5);

			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// A failed lookup returns null instead of a half-filled object.
			downloadInfo = null;
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
				// An exception while closing the cursor also throws away the result already built.
				downloadInfo = null;
			}
		}
		return downloadInfo;
	}

	/**
	 * 查找下载完成的直播流
	 * 
	 * @param context
	 * @return
	 */
	public static int getDMPDownloadedNum(Context context) {
		// Counts completed (control 3) video/dmp rows of every role; any failure yields 0.
		int count = 0;
		try {
			String[] art = new String[] { "3", "video/dmp" };
			String where = "control == ?  AND mimetype =?  ";

			Cursor cursor = DownloadTable.getInstance(context).query(null, where, art, null);
			count = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;

	}

	/**
	 * 获取未下载完成的直播流数量
	 * 
	 * @param context
	 * @param role
	 * @return
	 */
	public static int getDMPDownloadingNum(Context context, String role) {
		int count = 0;
		try {
			// Counts video/dmp rows not in control 3 whose channel_type equals role; any failure
			// yields 0.
			String where = "control != ?  AND mimetype =? AND channel_type =?  ";
			String[] art = new String[] { "3", "video/dmp", role };

			Cursor cursor = DownloadTable.getInstance(context).query(null, where, art, null);
			count = cursor.getCount();
			cursor.close();

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;

	}

	/**
	 * 下载列表,获得何种状态
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static int getDownloadControl(Context context, long id) {
		// Defaults to 3 when no row has the id or the query fails, so callers such as
		// cancelDownload treat an unknown id as completed and leave it alone.
		int control = 3;
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			Cursor cursor = table.query(new String[] { "control" }, "_id=?", new String[] { id + "" }, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return control;
	}

	/**
	 * 下载列表,获得何种状态
	 * 
	 * @param context
	 * @param playcode
	 * @param videoId
	 * @return
	 */
	public static int getDownloadControl(Context context, String playcode, long videoId) {

		// Reads control from the first row matching playcode or videoId. With no match, or on
		// error, the result is 3, the same as for a completed row.
		int control = 3;
		Cursor cursor = null;
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			cursor = table.query(new String[] { "control" }, "channel_playcode=? OR playlink_id==" + videoId,
					new String[] { String.valueOf(playcode) }, null);
			if (cursor.moveToFirst()) {
				control = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

		}
		return control;

	}

	/**
	 * 获取下载ID
	 * 
	 * @param context
	 */
	public static int getDownloadIDByVideo(Context context, String playcode, long videoId) {
		Cursor cursor = null;
		// Returns -1 when no row matches or the query fails.
		int id = -1;
		try {
			DownloadTable table = DownloadTable.getInstance(context);
			// Same match as getDownloadControl: playcode is bound and videoId is placed into the
			// SQL as a number; the first match's _id is read as an int.
			cursor = table.query(new String[] { "_id" }, "channel_playcode=? OR playlink_id==" + videoId,
					new String[] { String.valueOf(playcode) }, null);
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}
		return id;
	}

	/** 得到一个专辑剧集列表 */
	public static Cursor getDownloadPlayItemCursor(String displayType, long channelVid, Context context) {
		Cursor cursor = null;
		// For displayType "2" or "3", rows sort by video_title cast to an integer and then by _id,
		// so titles "1", "10", "2" come out as 1, 2, 10. In SQLite, non-numeric titles cast to 0
		// and sort first. Every other value sorts by _id.
		String sortOrder = ("2".equals(displayType) || "3".equals(displayType)) ? " cast(video_title as int), _id" : "_id";
		String where = "channel_vid == ? AND control == '3' AND (mimetype is null OR mimetype in (?,?,?)  )";
		String[] selectionArgs = new String[] { channelVid + "", "video/mp4", "video/mp4-local", "video/virtual" };
		// The cursor is returned open, so the caller must close it.
		cursor = DownloadTable.getInstance(context).query(null, where, selectionArgs, sortOrder);
		return cursor;
	}

	/** 获取下载完成的数量 */
	public static int getDownloadedNum(Context context) {
		return getDownloadedNum(context, -1);
	}
	
	/** 获取下载完成的数量 */
	public static int getDownloadedNum(Context context, int channelVid) {
		// In the channel case downloadedSelection is wrapped in parentheses so its inner OR stays
		// grouped. For channelVid 7 the text becomes "(control == '3' AND (...)) AND channel_vid
		// == '7'".
		int count = 0;
		try {
			String where = downloadedSelection;
			if(channelVid != -1){
				where = "(" + where + ") AND channel_vid == '" + channelVid +"'" ;
			}
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}

	/**
	 * 正在下载的个数
	 * 
	 * @param context
	 * @return
	 */
	public static int getDownloadingNum(Context context) {
		return getDownloadingNum(context, -1);
	}
	
	/**
	 * 正在下载的个数
	 * 
	 * @param context
	 * @param channelVid 
	 * @return
	 */
	public static int getDownloadingNum(Context context, int channelVid) {
		// Counts rows not in control 3 whose mimetype is null, video/mp4 or video/virtual, plus
		// apk rows with channel_type 'app'. This is narrower than deleteAllDownloading, which also
		// matches other mimetypes such as video/dmp.
		int total = 0;
		try {
			String[] args = new String[] { "video/mp4", "video/virtual" };
			
			String where = ""; 
			if(channelVid != -1){
				where = "(control != '3' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))) AND channel_vid == '"
						+ channelVid + "'";
			}else{
				where = "control != '3' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			}
			
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, args, null);
			total = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			total = 0;
		}
		return total;
	}
	
	/**
	 * 正在下载的个数
	 * 
	 * @param context
	 * @return
	 */
	public static int getDownloadingingNum(Context context) {
		return getDownloadingingNum(context, -1);
	}
	
	/**
	 * 正在下载的个数
	 * 
	 * @param context
	 * @param channelVid 
	 * @return
	 */
	public static int getDownloadingingNum(Context context, int channelVid) {
		// Same mimetype filter as getDownloadingNum, but only rows whose control is exactly 1 are
		// counted.
		int total = 0;
		try {
			String[] args = new String[] { "video/mp4", "video/virtual" };
			
			String where = ""; 
			if(channelVid != -1){
				where = "(control = '1' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))) AND channel_vid == '"
						+ channelVid + "'";
			}else{
				where = "control = '1' AND (mimetype is null OR mimetype in(?,?)    OR (mimetype='application/vnd.android.package-archive' AND channel_type='app'))";
			}
			
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, args, null);
			total = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			total = 0;
		}
		return total;
	}
	
	/**
	 * 按类型查找下载完成的任务
	 */
	public static ArrayList<DownloadInfo> getFinishedTasks(Context context, String type) {
		// Builds a list of control 3 rows selected by getSelection against "game". An empty list
		// means none matched. null comes back only when the cursor is null or an exception occurs.
		// The finally closes the cursor even after the return inside the try.
		Cursor cursor = null;
		String selectionSymbol = getSelection(type);
		try {
			cursor = DownloadTable.getInstance(context).query(null, "channel_type" + selectionSymbol + " AND control =? ", new String[] {
					"game", "3" }, null);
			if (cursor != null) {
				ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					tasks.add(downloadInfo);
				}
				return tasks;
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** 获取下载完成的游戏数量 */
	public static int getGameDownloadedNum(Context context) {
		return getGameDownloadedNum(context, -1);
	}
	
	/** 获取下载完成的游戏数量 */
	public static int getGameDownloadedNum(Context context, int channelVid) {
		// Game apks are apk rows whose channel_type is 'game' or NULL; NULL has to be tested on
		// its own because = 'game' is never true for NULL.
		int count = 0;
		try {
			String where = "";
			if(channelVid != -1){
				where = "(control == '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)) AND channel_vid == '"
						+ channelVid + "'";
			}else{
				where = "control == '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			}
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}

	/** 获取正在下载的游戏数量 */
	public static int getGameDownloadingNum(Context context) {
		return getGameDownloadingNum(context, -1);
	}
	
	/** 获取正在下载的游戏数量 */
	public static int getGameDownloadingNum(Context context, int channelVid) {
		// Same game-apk filter as getGameDownloadedNum, but for rows not in control 3.
		int count = 0;
		try {
			String where = "";
			if(channelVid != -1){
				where = "(control != '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)) AND channel_vid == '"
						+ channelVid + "'";
			}else{
				where = "control != '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			}
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}
	
	/** 获取下载完成并且安装的游戏数量 */
	public static int getGameInstalledNum(Context context) {
		// Walks the completed game apk rows and counts those whose app_package is non-empty and
		// reported installed by AppDownloadLauncher.isPackageInstalled. Any exception resets the
		// count to 0, including one from a missing app_package column.
		int count = 0;
		try {
			String where = "control == '3' AND mimetype='application/vnd.android.package-archive' AND (channel_type='game' OR channel_type IS NULL)";
			Cursor cursor = DownloadTable.getInstance(context).query(null, where, null, null);
			int appPkgIndex = cursor.getColumnIndexOrThrow("app_package");
			while (cursor.moveToNext()) {
				String pkgName = cursor.getString(appPkgIndex);
				if (!TextUtils.isEmpty(pkgName)) {
					if (AppDownloadLauncher.isPackageInstalled(context, pkgName)) {
						count++;
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			count = 0;
		}
		return count;
	}

	/** 游戏需要提醒安装的 */
	public static int getGameNotifyNum(Context context) {
		// Each term runs its own query. For example, 2 downloading + 5 downloaded - 3 installed
		// gives 4. A failure in one term makes that term 0, which can push the total up or even
		// below zero.
		return getGameDownloadingNum(context) + getGameDownloadedNum(context) - getGameInstalledNum(context);
	}

	/**
	 * 按照ID 查找 mimetype
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static String getMIMETypeByID(Context context, long id) {
		Cursor cursor = null;
		String mimeType = null;
		try {
			// Returns the mimetype of the row with this id, or null when there is no row or the
			// query fails.
			cursor = DownloadTable.getInstance(context).queryWithOrder(new String[] { "mimetype" }, "_id=?", new String[] { id + "" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					mimeType = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return mimeType;
	}

	/**
	 * Returns the title of the row with this id. The result of moveToFirst is not checked, so with
	 * no row getString throws; the exception is logged and null is returned.
	 */
	public static String getNameByID(Context context, long id) {
		Cursor cursor = null;
		String name = null;
		try {
			cursor = DownloadTable.getInstance(context).queryWithOrder(new String[] { "title" }, "_id=?", new String[] { id + "" }, null, null, null);

			cursor.moveToFirst();
			name = cursor.getString(0);

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return name;
	}

	/**
	 * 根据类型获得查询条件的比较符
	 * 
	 * @param type
	 * @return
	 */
	public static String getSelection(String type) {
		// Callers always bind "game" to the placeholder, so "game" selects equality and any other
		// value, null included, selects inequality. The spaces around each operator let callers
		// join it straight onto the column name.
		String selectionSymbol = "";
		if ("game".equals(type)) {
			selectionSymbol = " =? ";
		} else {
			selectionSymbol = " <>? ";
		}
		return selectionSymbol;
	}

	/**
	 * 下载列表,获得1个任务
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static DownloadInfo getTask(Context context, int id) {
		Cursor cursor = null;
		try {
			// The int id is joined into the SQL text. The method returns a DownloadInfo built from
			// the first matching row, or null when there is no row or an error occurs.
			cursor = DownloadTable.getInstance(context).query(null, "_id=" + id, null, null);
			if (cursor.moveToFirst()) {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 按照appSid，查找downloadInfo
	 */
	public static DownloadInfo getTaskByAppSid(Context context, String appSid) {
		Cursor cursor = null;
		try {
			// Only rows not in control 3 are considered, so a finished task with the same appSid
			// is ignored and the first unfinished one is returned.
			cursor = DownloadTable.getInstance(context).query(null, "app_sid =?  AND control !=? ", new String[] { appSid,
					"3" }, null);
			if (cursor.moveToFirst()) {
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.buildInfo(cursor);
				return downloadInfo;
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 下载列表,获得进行中的任务
	 * 
	 * @param context
	 * @return
	 */
	public static ArrayList<DownloadInfo> getShedualTasks(Context context) {
		Cursor cursor = null;
		try {
			// Reads every row not in control 3 and leaves out dynamic/download and vas_ad
			// mimetypes in Java instead of SQL, so rows with a null mimetype are kept. null is
			// returned only on a null cursor or an exception.
			cursor = DownloadTable.getInstance(context).query(null, "control <>? ", new String[] { "3" }, null);
			if (cursor != null) {
				ArrayList<DownloadInfo> tasks = new ArrayList<DownloadInfo>();
				while (cursor.moveToNext()) {
					DownloadInfo downloadInfo = new DownloadInfo();
					downloadInfo.buildInfo(cursor);
					if (downloadInfo != null && !"dynamic/download".equals(downloadInfo.mMimeType)
							&& !"vas_ad".equals(downloadInfo.mMimeType)) {
						tasks.add(downloadInfo);
					}
				}
				return tasks;
			}
		} catch (Exception e) {
			LogUtils.error("e.getMessage:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns channel_type for the row with this id, or null when there is no row or the query
	 * fails; umengAPPVideoStatistic uses it to choose the video event.
	 */
	public static String getVideoTypeByID(Context context, long id) {
		Cursor cursor = null;
		String videoType = null;
		try {
			cursor = DownloadTable.getInstance(context).queryWithOrder(new String[] { "channel_type" }, "_id=?", new String[] { id + "" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					cursor.moveToFirst();
					videoType = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return videoType;
	}

	/** 插入一条下载记录 */
	public static long insertDownload(Context context, final DownloadInfo info) {
		return insertDownload(context, info, null);
	}

	/** 插入一条下载记录 */
	public static long insertDownload(Context context, final DownloadInfo info, String locationCode) {

		// Copies info into a new row and returns its id, or -1 if building the values or inserting
		// fails. The method also changes info: it sets dateModified to the current time when it is
		// 0, and fills in a random uuid when it is empty.
		long id = -1L;
		try {
			ContentValues values = new ContentValues();

			// lastcontrol 用于vas_abtest 恢复下载时使用
			if (VasAbTestHelper.isVasAbTest(context)) {
				values.put("last_control", info.lastControl);
			}

			values.put("control", info.mControl);
			values.put("_data", info.mFileName);
			values.put("total_bytes", info.mTotalBytes);
			if (info.dateModified == 0) {
				info.dateModified = System.currentTimeMillis();
			}
			values.put("lastmod", info.dateModified);
			values.put("mimetype", info.mMimeType);
			values.put("uri", info.mUri);
			// visibility is always written as 1, whatever info holds.
			values.put("visibility", 1);
			values.put("hint", info.mHint);
			values.put("title", info.mTitle);

			values.put("playlink_id", info.videoId);
			values.put("channel_type", info.channelType);
			values.put("channel_vid", info.channelVid);
			values.put("channel_name", info.channelName);
			values.put("channel_playcode", info.channelPlaycode);
			values.put("channel_imgurl", info.channelImgurl);
			values.put("channel_act", info.channelAct);
			values.put("channel_mark", info.channelMark);
			values.put("channel_duration", info.channelDuration);
			values.put("ft", info.ft);
			values.put("video_title", info.videoTitle);
			values.put("video_sloturl", info.videoSolturl);
			values.put("channel_vt", info.channelVt);
			values.put("app_sid", info.appSid);
			values.put("app_icon", info.appIcon);
			values.put("app_link", info.appLink);
			values.put("app_finish_report", info.appFinishReport);
			// allow_3g records the network at insert time: 1 when the device is on a mobile
			// network, otherwise 0.
			values.put("allow_3g", NetworkUtils.isMobileNetwork(context) ? 1 : 0);
			values.put("app_install", info.tjInstall);
			values.put("app_installsuc", info.tjInstallsuc);
			values.put("virtual_weburl", info.virtualWeburl);
			values.put("virtual_siteid", info.virtualSiteid);
			values.put("virtual_extid", info.virtualExtid);
			values.put("virtual_contenttype", info.virtualContenttype);
			values.put("notificationpackage", info.appPackage);
			// locationCode is null when the two-argument overload is used.
			values.put("location_code", locationCode);
			values.put("read", info.isRead ? 1 : 0);
			// A uuid generated here is stored both on info and in the row, so the caller can match
			// the object to the row afterwards.
			if (TextUtils.isEmpty(info.uuid)) {
				info.uuid = UUID.randomUUID().toString();
				values.put("uuid", info.uuid);
			}
			DownloadTable table = DownloadTable.getInstance(context);
			id = table.insert(values);
			LogUtils.error("id:" + id);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			id = -1L;
		}

		return id;
	}

	/**
	 * 判断下载记录是否存在
	 * 
	 * @param context
	 * @param playCode
	 * @param videoId
	 * @return
	 */
	public static boolean isExist(Context context, String playCode, long videoId) {
		boolean isSuccess = false;
		Cursor cr = null;
		try {
			// True when any row matches the playcode or videoId; videoId goes into the SQL text,
			// while playCode is bound after String.valueOf.
			String where = "channel_playcode == ? OR playlink_id == " + videoId;
			cr = DownloadTable.getInstance(context).query(null, where, new String[] { String.valueOf(playCode) }, null);
			int count = cr.getCount();
			if (count > 0) {
				isSuccess = true;
			}
			cr.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		} finally {
			try {
				if (cr != null) {
					cr.close();
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		}

		return isSuccess;
	}

	/**
	 * 根据文件名判断文件是否已下载
	 * 
	 * @param context
	 * @param name
	 * @return
	 */
	public static boolean isFileExist(Context context, String name) {
		Cursor cr = null;
		boolean isSuccess = false;

		try {
			// An empty name returns false before any file or database work.
			if (TextUtils.isEmpty(name)) {
				return false;
			}
			File file = new File(name);
			// The path is made canonical before comparing with _data, so "dir/./a.mp4" matches a
			// row stored as "dir/a.mp4"; an IOException here is logged and gives false.
			name = file.getCanonicalPath();
			try {
				cr = DownloadTable.getInstance(context).query(null, "_data =? ", new String[] { name }, null);
				int count = cr.getCount();
				if (count > 0) {
					isSuccess = true;
				}
			} finally {
				if (cr != null) {
					cr.close();
				}
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return isSuccess;
	}

	/**
	 * A videoId of 0 returns false without a query; otherwise the result is true when any row has
	 * that playlink_id.
	 */
	public static boolean isVirtualExist(Context context, long videoId) {
		Cursor cr = null;
		boolean isSuccess = false;
		if (videoId != 0) {
			try {
				try {
					cr = DownloadTable.getInstance(context).query(null, "playlink_id=?", new String[] { videoId + "" }, null);
					int count = cr.getCount();
					if (count > 0) {
						isSuccess = true;
					}
				} finally {
					if (cr != null) {
						cr.close();
					}
				}

			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}

		}
		return isSuccess;
	}

	/** 将数据库游标转化为DownloadInfo对象 */
	public static DownloadInfo parseCursorToDownloadInfo(Cursor cursor) {
		// Fills only seven fields from the current row. The cursor must already be on a row and
		// must include all seven columns, or getColumnIndexOrThrow throws
		// IllegalArgumentException. The cursor is neither moved nor closed.
		DownloadInfo info = new DownloadInfo();
		info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
		info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
		info.mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
		info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
		info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
		return info;
	}

	/**
	 * 下载列表,全部暂停
	 * 
	 * @param context
	 * @param umengElog
	 */
	public static void pauseAll(Context context, boolean umengElog) {
		pauseAll(context, umengElog, -1);
	}
	
	/**
	 * 下载列表,全部暂停
	 * 
	 * @param context
	 * @param umengElog
	 * @param channelVid
	 */
	public static void pauseAll(Context context, boolean umengElog, int channelVid) {
        // statisticPauseAll runs before the updates because it selects rows with control 0 or 1,
        // and those rows no longer match once they are paused. Without the flag, a single generic
        // event is sent instead.
        if (umengElog) {
			statisticPauseAll(context);
		} else {
			AccountManager.sendEventNoWarning(context, "download_pause_all");
		}
		try {
			// 停止下载 2
			ContentValues values = new ContentValues();
			// Rows with control 0 move to 2. NOT IN against a NULL mimetype is never true in SQL,
			// so rows with a null mimetype are not matched. The transfer sender and receiver
			// mimetypes are always left out.
			values.put("control", 2);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			// last_control is set to 2 only when the flag is false. restoreLastControl resumes
			// only rows with control 2 and last_control not 2, so those rows stay paused. With the
			// flag true, a row whose last_control was 0 is put back to 0 later.
			if (!umengElog) {
				values.put("last_control", 2);
			}
			String where = "";
			if(channelVid != -1){
				where = "(control == '0' AND mimetype not in (?,?) ) AND channel_vid == '" + channelVid + "'";
			}else{
				where = "control == '0' AND mimetype not in (?,?) ";
			}
			DownloadTable table = DownloadTable.getInstance(context);
			table.update(values, where, new String[] { "transfer/sender", "transfer/receiver" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		try {
			// 停止下载 6
			ContentValues values = new ContentValues();
			// Rows with control 1 move to 6 instead of 2. Like updateControl, this records
			// last_control as 2 for the control 6 state, but only when the flag is false.
			values.put("control", 6);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			if (!umengElog) {
				values.put("last_control", 2);
			}
			String where = "";
			if(channelVid != -1){
				where = "(control == '1' AND mimetype not in (?,?) ) AND channel_vid == '" + channelVid + "'";
			}else{
				where = "control == '1' AND mimetype not in (?,?) ";
			}
			DownloadTable table = DownloadTable.getInstance(context);
			table.update(values, where, new String[] { "transfer/sender", "transfer/receiver" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

	}

	/**
	 * 下载列表,暂停
	 * 
	 * @param type
	 */
	public static void pauseAllByType(Context context, String type) {
		// Moves rows with control 0 or 1 to 2 for the channel_type chosen through getSelection.
		// The arguments "0", "1", "game" line up with the three placeholders in order.
		// last_control is not changed, so restoreLastControl may later resume these rows.
		String selectionSymbol = getSelection(type);
		try {
			// 停止下载 2
			ContentValues values = new ContentValues();
			values.put("control", 2);
			values.put("allow_3g", 0);
			values.put("numfailed", 0);
			DownloadTable table = DownloadTable.getInstance(context);
			table.update(values, "(control=? OR control=?) AND channel_type" + selectionSymbol,
					new String[] { "0", "1", "game" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 下载列表,暂停下载
	 * 
	 * @param context
	 * @param id
	 */
	public static void pauseTask(Context context, int id) {
		// Through updateControl this also sets last_control to 2 and allow_3g to 0.
		updateControl(context, id, 2);
	}

	/** 恢复暂停前的下载状态 */
	public static int restoreLastControl(Context context) {
		// Puts every row with control 2 whose last_control is not 2 back to 0, and resets
		// last_control to 0 so a second call matches nothing. For example, a row paused by
		// pauseAll with the flag true comes back, while one paused by pauseTask does not. Returns
		// the number of rows updated, or 0 on failure.
		int count = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", 0);
			values.put("allow_3g", 0);
			values.put("last_control", 0);
			values.put("numfailed", 0);
			String where = "control == '2' AND last_control != '2'";
			DownloadTable table = DownloadTable.getInstance(context);
			count = table.update(values, where, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		return count;
	}

	/**
	 * 下载列表,开始
	 * 
	 * @param type
	 */
	public static void resumeAllTask(Context context, String type) {
		String selectionSymbol = getSelection(type);
		try {
			ContentValues values = new ContentValues();
			// Only control changes here; allow_3g, last_control and numfailed keep their values,
			// unlike startAll.
			values.put("control", 1);
			DownloadTable table = DownloadTable.getInstance(context);
			// Completed rows (control 3) are skipped; every other row of the type gets control 1.
			table.update(values, "control <>? AND channel_type" + selectionSymbol, new String[] { "3", "game" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 下载列表,开始下载
	 * 
	 * @param context
	 * @param id
	 */
	public static void resumeTask(Context context, int id) {
		// Through updateControl this also records last_control 1 and sets allow_3g to 1 only while
		// on a mobile network.
		updateControl(context, id, 1);
	}

	/**
	 * save downloads local
	 * 
	 * @param context
	 * @param str
	 * @param path
	 */
	public static void saveLocal(Context context, String str, String path) {
		FileWriter fw = null;
		try {
			// Appends to .downloads.index in path. verifyLocal reads that file back one JSON
			// object per line and needs a hint field in each, so str must be single-line JSON.
			File file = new File(path + File.separator + ".downloads.index");
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				// The true argument opens the file in append mode, so earlier entries are kept.
				fw = new FileWriter(file, true);
				fw.write(str);
				fw.write("\n");
			} catch (Exception e) {
				LogUtils.error("save local downloads " + e);
			}
		} finally {
			try {
				if (fw != null) {
					fw.flush();
					fw.close();
				}
			} catch (Exception e) {
				LogUtils.error("save local downloads close " + e);
			}
		}

	}

	/**
	 * scan local dir for local files.
	 * 
	 * @param context
	 * @param dir
	 */
	public static void scanLocalFiles(Context context, String dir) {
		// If dir is not a readable directory, listFiles returns null; reading its length then
		// throws inside the try below, which is logged, and nothing is inserted.
		File[] files = new File(dir).listFiles(new FilenameFilter() {
			/**
			 * 查看是否是.mp4
			 */
			@Override
			public boolean accept(File dir, String filename) {
				// The suffix test is case-sensitive, so a file named clip.MP4 is skipped.
				if (filename.endsWith(".mp4")) {
					return true;
				}
				return false;
			}
		});
		try {
			int i = 0, len = files.length;
			for (; i < len; i++) {
				File file = files[i];
				String path = file.getCanonicalPath();
				if (path != null) {
					path = path.trim();
				}
				// isFileExist compares canonical paths, so running the scan again does not insert
				// a row for a file that is already listed.
				boolean exist = isFileExist(context, path);
				if (!exist) {
					final DownloadInfo info = new DownloadInfo();
					info.mMimeType = "video/mp4-local";
					info.mTitle = file.getName();
					info.ft = -1;
					// The new row is inserted already completed (control 3) as video/mp4-local
					// with channel_type local, so deleteAllDownloaded removes it along with its
					// file.
					info.mControl = 3;
					info.mFileName = file.getCanonicalPath();
					info.channelType = "local";
					info.dateModified = System.currentTimeMillis();
					insertDownload(context, info);
				}
			}
		} catch (Exception e) {
			LogUtils.error("download add local error " + e);
		}
	}

	/**
	 * Replaces the shared listener check uses; passing null turns off the mobile-network prompt,
	 * and check then just returns false in that case.
	 */
	public static void setIDownloadAlertListener(
			IDownloadListener.IDownloadAlertListener listener) {
		alertListener = listener;
	}

	/** 设置为开始下载 */
	public static int startAll(Context context) {
		return startAll(context, -1);
	}
	
	/** 设置为开始下载 */
	public static int startAll(Context context, int channelVid) {
		// Moves rows with control 2 or 4 (all, or one channel's) to 0, clears last_control and
		// numfailed, and sets allow_3g from the current network. Returns the number of rows
		// changed, for example 2 for a channel holding rows with controls 2, 4 and 3.
		int ret = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", 0);
			values.put("allow_3g", NetworkUtils.isMobileNetwork(context) ? 1 : 0);
			values.put("last_control", 0);
			values.put("numfailed", 0);
			
			String where = "";
			if(channelVid != -1){
				where = "(control == '2' OR control == '4') AND channel_vid == '" + channelVid + "'";
			}else{
				where = "control == '2' OR control == '4'";
			}
			DownloadTable table = DownloadTable.getInstance(context);
			ret = table.update(values, where, null);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return ret;
	}

	/**
	 * Sends one event per row with control 0 or 1. Apk rows with a title use the apk event with
	 * the title. Other rows with a non-null channel_type use the video event with that type. All
	 * remaining rows send nothing.
	 */
	public static void statisticPauseAll(Context context) {
		Cursor cursor;
		String title;
		String type;
		String appType;
		String selection = "control == '0' OR control == '1'";
		try {
			cursor = DownloadTable.getInstance(context).query(new String[] { "channel_type", "mimetype", "title" },
					selection, null, null);
			// The cursor is moved to the first row before the count check, so an empty result goes
			// straight to close; the do-while then advances until isAfterLast.
			cursor.moveToFirst();

			if (cursor.getCount() > 0) {
				do {
					title = cursor.getString(2);
					type = cursor.getString(1);
					appType = cursor.getString(0);
					if (type != null && type.equals("application/vnd.android.package-archive") && title != null) {
						AccountManager.sendEvent(context, "download_apk_pause_error", title);
					} else if (appType != null) {
						AccountManager.sendEvent(context, "download_video_pause_error", appType);
					}

					cursor.moveToNext();
				} while (!cursor.isAfterLast());
			}
			cursor.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	/**
	 * 友盟统计
	 * 
	 * @param context
	 * @param id
	 * @param eventIdAPP
	 * @param eventIdVideo
	 */
	public static void umengAPPVideoStatistic(Context context, long id, String eventIdAPP, String eventIdVideo) {
		// Runs three separate single-column queries on the same id, then classifies the row the
		// same way statisticPauseAll does, but with event ids chosen by the caller.
		String appType = getVideoTypeByID(context, id);
		String type = getMIMETypeByID(context, id);
		String title = getNameByID(context, id);
		if (type != null && type.equals("application/vnd.android.package-archive") && title != null) {
			AccountManager.sendEvent(context, eventIdAPP, title);
		} else if (appType != null) {
			AccountManager.sendEvent(context, eventIdVideo, appType);
		}
	}

	/**
	 * 改变下载状态
	 * 
	 * @param context
	 * @param id
	 * @param control
	 * @return
	 */
	public static int updateControl(Context context, long id, int control) {
		int ret = 0;
		try {
			ContentValues values = new ContentValues();
			values.put("control", control);
			// allow_3g becomes 1 only when the new control is 0 or 1 and the device is on a mobile
			// network. For example, control 1 on mobile gives allow_3g 1 and last_control 1, while
			// control 6 gives allow_3g 0 and last_control 2.
			boolean allow3g = control == 1 || control == 0;
			allow3g = allow3g && NetworkUtils.isMobileNetwork(context);
			// 等待暂停按暂停记录
			if (control == 6) {
				values.put("last_control", 2);
			} else {
				values.put("last_control", control);
			}
			values.put("allow_3g", allow3g ? 1 : 0);
			DownloadTable table = DownloadTable.getInstance(context);
			ret = table.update(values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return ret;
	}
	
	/**
	 * 更新已读/未读状态
	 * @param context
	 * @param channelVid
	 * @param isRead
	 */
	public static void updateReadStatus(Context context, long channelVid, boolean isRead){
		// Sets read on every row of the channel, with channelVid joined into the SQL text; any
		// Throwable, not only Exception, is caught and logged.
		ContentValues values = new ContentValues();
        values.put("read", isRead ? 1 : 0);
        try {
            DownloadTable table = DownloadTable.getInstance(context);
            table.update(values, "channel_vid = " + channelVid, null);
        } catch (Throwable e) {
            LogUtils.error("janedoe " + e, e);
        }
	}

	/**
	 * 按ID更新下载记录
	 */
	public static int updateStatus(Context context, long id, ContentValues value) {
		// Returns -1 for a null context or value, or a negative id, without touching the table.
		// There is no catch, so exceptions from the update reach the caller.
		int num = -1;
		if (context == null || id < 0 || value == null) {
			return num;
		}
		DownloadTable table = DownloadTable.getInstance(context);
		num = table.update(value, "_id=?", new String[] { id + "" });
		return num;
	}

	/**
	 * verify downloads local
	 * 
	 * @param context
	 * @param dir
	 */
	public static void verifyLocal(Context context, String dir) {
		LogUtils.error("verify lcoal " + dir);
		// Ensures the index file exists so the reader below can open it even on the first run.
		String filename = dir + File.separator + ".downloads.index";
		File file = new File(filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				LogUtils.error("create local " + e);
			}
		}
		// Lines whose hint file still exists are copied into temp, which later replaces the index,
		// so entries for deleted files are dropped.
		File tmp = new File(dir + File.separator + "temp");
		BufferedReader reader = null;
		String line = null;
		FileWriter fw = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			fw = new FileWriter(tmp, true);
			while (null != (line = reader.readLine())) {
				DownloadInfo info = null;
				// A line that is not valid JSON, or that has no hint, throws and ends the loop.
				// The finally then swaps in temp holding only the lines copied up to that point.
				JSONObject json = new JSONObject(line);
				String hint = json.getString("hint");
				File f = new File(hint);
				if (!f.exists()) {
					continue;
				}
				fw.write(line);
				fw.write("\n");
				// isFileExist compares hint, made canonical, with _data, so a file already in the
				// table is not inserted again from the index.
				boolean exist = isFileExist(context, hint);
				if (!exist) {
					info = DownloadInfo.parseDownloadInfo(line);
					insertDownload(context, info);
				}
			}
		} catch (Exception e) {
			LogUtils.error("read local err " + e);
		} finally {
			try {
				if (fw != null) {
					fw.flush();
					fw.close();
				}
			} catch (Exception e) {
			}

			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e2) {
			}

			// Temp is renamed only after the old index has been deleted; if that delete fails, the
			// old index stays and temp is left beside it.
			File old = new File(dir + File.separator + ".downloads.index");
			if (old.delete()) {
				boolean b = tmp.renameTo(new File(dir + File.separator + ".downloads.index"));
				LogUtils.error("rename local " + b);
			}
		}
		// The scan runs after the index is restored, so files just inserted from the index are
		// found by isFileExist and skipped.
		scanLocalFiles(context, dir);
	}

}
