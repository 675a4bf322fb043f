/*
 * Holds one download task's state as public fields: file location, byte counts, control status,
 * HTTP request data and video or app metadata. buildInfo fills it from a database cursor row.
 * toLocalString and parseDownloadInfo write and read a JSON subset of these fields, and
 * toInfoJsonObject builds a status object for app downloads. typeEquals groups tasks as app
 * packages or video when two tasks are compared.
 */
package com.zalnera.android.download.provider;

import android.database.Cursor;
import android.text.TextUtils;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class DownloadInfo implements Serializable {

	public int ft;
	/**
	 * Fraction from 0 to 1 of current over total bytes, set only by buildInfo.
	 */
	public float mProgress;
	public String mHint;
	/**
	 * Full path of the downloaded file; getDir returns its parent directory, and the JSON form
	 * stores it under the key hint.
	 */
	public String mFileName;
	public String mTitle;
	public int mId;
	public String mMimeType;
	public String mReferer;
	public String mUserAgent;
	public String mCookies;
	public String mUri;
	/**
	 * Status code of the task, replaced by updateControl and written as status by
	 * toInfoJsonObject.
	 */
	public int mControl;
	public long mTotalBytes;
	public long mCurrentBytes;
	public long mSpeedBytes;
	public String mEtag;
	public boolean isPlayed;
	
	public long channelVid;
	public String channelPlaycode;
	public String channelImgurl;
	public String channelAct;
	public double channelMark;
	public int channelDuration;
	public long mTotalTime;
	public String channelType;
	public String channelName;
	public long videoId;
	public String bitrate;
	public String videoTitle;
	public String videoSolturl;
	
	public String appSid;
	public String appIcon;
	public String appLink;
	public String appPackage;
	public String tjInstall;
	public String tjInstallsuc;
	public String appFinishReport;
	public int videoCount;
	public String channelVt;
	public long dateModified;
	/**
	 * Stays -1 unless buildInfo reads the last_control column.
	 */
	public int lastControl = -1;
	public boolean pausedMnual = false;
	/**
	 * Set to true by parseDownloadInfo only when the whole JSON parse succeeds.
	 */
	public boolean isRead = false;
	public int readCount = 0;
	public String virtualWeburl;
	public String virtualSiteid;
	public String virtualExtid;
	public String virtualContenttype;
	public String uuid;
	public String mLocationCode;
	
	public String mPackage;
	// 线程信息
	public Thread downloadThread;
	
	public IAllPausedListener mIAllPausedListener;
	
	public DownloadInfo(){
		super();
	}
	
	/**
	 * Returns null when mFileName is null or empty.
	 */
	public String getDir() {
		String dir = null;
		if(!TextUtils.isEmpty(mFileName)){
			File file = new File(mFileName);
			dir = file.getParent().toString();
		}
		return dir;
	}

	/**
	 * Expects the cursor to be moved onto a row already; a null cursor leaves every field
	 * unchanged. Columns read with getColumnIndexOrThrow are required and throw
	 * IllegalArgumentException when absent.
	 */
	public void buildInfo(Cursor cursor) {
		if (cursor == null) return;

		mId = cursor.getInt(cursor.getColumnIndex("_id"));
		mUri = cursor.getString(cursor.getColumnIndex("uri"));
		mHint = cursor.getString(cursor.getColumnIndexOrThrow("hint"));
		mFileName = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		mMimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
		mControl = cursor.getInt(cursor.getColumnIndex("control"));
		mTotalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
		mCurrentBytes = cursor.getLong(cursor.getColumnIndexOrThrow("current_bytes"));
		mTitle = cursor.getString(cursor.getColumnIndex("title"));
		channelVid = cursor.getLong(cursor.getColumnIndex("channel_vid"));
		channelPlaycode = cursor.getString(cursor.getColumnIndex("channel_playcode"));
		channelImgurl = cursor.getString(cursor.getColumnIndex("channel_imgurl"));
		channelAct = cursor.getString(cursor.getColumnIndex("channel_act"));
		channelMark = cursor.getDouble(cursor.getColumnIndex("channel_mark"));
		channelDuration = cursor.getInt(cursor.getColumnIndex("channel_duration"));
		mTotalTime = cursor.getLong(cursor.getColumnIndex("total_time"));
		channelType = cursor.getString(cursor.getColumnIndex("channel_type"));
		channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
		videoId = cursor.getLong(cursor.getColumnIndex("playlink_id"));
		ft = cursor.getInt(cursor.getColumnIndex("ft"));
		bitrate = cursor.getString(cursor.getColumnIndexOrThrow("video_bitrate"));
		videoTitle = cursor.getString(cursor.getColumnIndex("video_title"));
		videoSolturl = cursor.getString(cursor.getColumnIndex("video_sloturl"));
		mCookies = cursor.getString(cursor.getColumnIndexOrThrow("cookiedata"));
		mUserAgent = cursor.getString(cursor.getColumnIndexOrThrow("useragent"));
		mReferer = cursor.getString(cursor.getColumnIndexOrThrow("referer"));
		mEtag = cursor.getString(cursor.getColumnIndexOrThrow("etag"));
		appSid = cursor.getString(cursor.getColumnIndex("app_sid"));
		appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
		appLink = cursor.getString(cursor.getColumnIndex("app_link"));
		appFinishReport = cursor.getString(cursor.getColumnIndex("app_finish_report"));
		appPackage = cursor.getString(cursor.getColumnIndex("notificationpackage"));
		tjInstall = cursor.getString(cursor.getColumnIndex("app_install"));
		tjInstallsuc = cursor.getString(cursor.getColumnIndex("app_installsuc"));
		lastControl = cursor.getInt(cursor.getColumnIndex("last_control"));
		virtualWeburl = cursor.getString(cursor.getColumnIndex("virtual_weburl"));
		virtualSiteid = cursor.getString(cursor.getColumnIndex("virtual_siteid"));
		virtualExtid = cursor.getString(cursor.getColumnIndex("virtual_extid"));
		virtualContenttype = cursor.getString(cursor.getColumnIndex("virtual_contenttype"));
		uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		mLocationCode = cursor.getString(cursor.getColumnIndexOrThrow("location_code"));
		mSpeedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("download_speed"));
		// Float division: 250 current of 1000 total gives 0.25; with zero total bytes the result
		// is NaN when current is also zero, and Infinity otherwise.
		mProgress = ((float)mCurrentBytes/(float)mTotalBytes);
	}

	public boolean canUseNetwork(boolean fileShareDownload, boolean allow3GDownload) {
		return fileShareDownload;
	}
	
	public boolean reachMaxNumber() {
		return false;
	}
	
	public void updateControl(int control) {
		// Only mControl changes; lastControl keeps whatever buildInfo loaded.
		mControl = control;
	}
	/**
	 * Android's JSONObject removes a key whose value is null, so unset string fields are simply
	 * missing; any exception is logged and the object built so far is returned.
	 */
	public JSONObject toInfoJsonObject(){
		JSONObject info = new JSONObject();
		try {
			info.put("id", mId);
			info.put("app_sid", appSid);
			info.put("app_icon", appIcon);
			info.put("app_link", appLink);
			info.put("app_package", appPackage);
			info.put("title", mTitle);
			info.put("status", mControl);
			info.put("total_bytes", mTotalBytes);
			info.put("current_bytes", mCurrentBytes);
			info.put("download_speed", mSpeedBytes);
		} catch (Exception e) {
			LogUtils.error("alexwu download from js ,error"+e);
		}
		return info;
	}
	/**
	 * An app package on this side matches any non-null info whatever the channel types, because
	 * the last check returns true for that mime type alone; otherwise both sides must be video/mp4
	 * or video/virtual, in any pairing. Example: this video/virtual against info video/mp4 is
	 * true, and this video/mp4 against an app package info is false.
	 */
	public boolean typeEquals(DownloadInfo info) {
		if(info==null)
			return false;
		if("application/vnd.android.package-archive".equals(mMimeType) && TextUtils.equals(info.channelType, this.channelType)){
			return true;
		}else if(("video/mp4".equals(info.mMimeType) || "video/virtual".equals(info.mMimeType))
				&& ("video/mp4".equals(mMimeType) || "video/virtual".equals(mMimeType))){
			return true;
		}
		if("application/vnd.android.package-archive".equals(mMimeType)){
			return true;
		}
		return false;
	}
	/**
	 * 解析创建DownloadInfo
	 */
	public static DownloadInfo parseDownloadInfo(String mFileLocation) {
		// Reads the JSON written by toLocalString; every key is optional, so absent keys leave
		// defaults such as 0 and null. It also reads keys toLocalString never writes (the app keys
		// and uri), and app_downsuc fills appFinishReport.
		DownloadInfo info = new DownloadInfo();
		try {
			// Malformed JSON throws here and is logged below, returning an empty info whose isRead
			// stays false; a failure partway returns the fields set before it.
			JSONObject obj = new JSONObject(mFileLocation);
			if (obj.has("mimetype")) {
				info.mMimeType = obj.getString("mimetype");
			}
			if (obj.has("channel_vid")) {
				info.channelVid = obj.getLong("channel_vid");
			}
			if (obj.has("playlink_id")) {
				info.videoId = obj.getLong("playlink_id");
			}
			if (obj.has("title")) {
				info.mTitle = obj.getString("title");
			}
			if (obj.has("video_title")) {
				info.videoTitle = obj.getString("video_title");
			}
			if (obj.has("ft")) {
				info.ft = obj.getInt("ft");
			}
			if (obj.has("control")) {
				info.mControl = obj.getInt("control");
			}
			if (obj.has("channel_duration")) {
				info.channelDuration = obj.getInt("channel_duration");
			}
			if (obj.has("total_bytes")) {
				info.mTotalBytes = obj.getLong("total_bytes");
			}
			if (obj.has("hint")) {
				// The hint key carries the file path, not mHint, matching what toLocalString
				// writes.
				info.mFileName = obj.getString("hint");
			}
			if (obj.has("video_sloturl")) {
				info.videoSolturl = obj.getString("video_sloturl");
			}
			if (obj.has("channel_type")) {
				info.channelType = obj.getString("channel_type");
			}
			if (obj.has("lastmod")) {
				info.dateModified = obj.getLong("lastmod");
			}
			if (obj.has("channel_name")) {
				info.channelName = obj.getString("channel_name");
			}
			if (obj.has("app_icon")) {
				info.appIcon = obj.getString("app_icon");
			}
			if (obj.has("app_link")) {
				info.appLink = obj.getString("app_link");
			}
			if (obj.has("app_package")) {
				info.appPackage = obj.getString("app_package");
			}
			if (obj.has("app_install")) {
				info.tjInstall = obj.getString("app_install");
			}
			if (obj.has("app_installsuc")) {
				info.tjInstallsuc = obj.getString("app_installsuc");
			}
			if (obj.has("app_downsuc")) {
				info.appFinishReport = obj.getString("app_downsuc");
			}
			if (obj.has("app_sid")) {
				info.appSid = obj.getString("app_sid");
			}
			if (obj.has("uri")) {
				info.mUri = obj.getString("uri");
			}
			info.isRead=true;
		} catch (Exception e) {
			LogUtils.error("to local string " + e);
		}
		return info;
	}
	/**
	 * Writes fourteen fields; progress, bytes done, id and request data are left out, so a copy
	 * parsed back starts without them.
	 */
	public String toLocalString(){
		JSONObject obj = new JSONObject();
		try {
			obj.put("mimetype", this.mMimeType);
			obj.put("channel_vid", this.channelVid);
			obj.put("playlink_id", this.videoId);
			obj.put("title", this.mTitle);
			obj.put("video_title", this.videoTitle);
			obj.put("ft", this.ft);
			obj.put("control", this.mControl);
			obj.put("channel_duration", this.channelDuration);
			obj.put("total_bytes", this.mTotalBytes);
			obj.put("hint", this.mFileName);
			obj.put("video_sloturl", this.videoSolturl);
			obj.put("channel_type", this.channelType);
			obj.put("lastmod", this.dateModified);
			obj.put("channel_name", this.channelName);
			
		} catch (Exception e) {
			LogUtils.error("to local string " + e);
		}
		return obj.toString();
	}
	
}
