/*
 * Holds one sync record with program, episode, position, duration, device and user fields; the
 * trailing comments on many fields give the matching server field names. toJson builds the upload
 * object from a subset of fields, choosing one of two layouts by virtualPlay, and toString lists
 * fields for logs. Any exception while filling the JSON is logged, and the partly filled object is
 * still returned.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class SyncItem {

	public String localId; //_id
	public String uuid; // Uuid
	public String device; // Current device
	public String deviceHistory; // DeviceHistory
	public String programId; // Id
	public String videoClassify; // ChannelType
	public String name; // Name
	public String subName; // SubName
	public String subId; // SubId
	/**
	 * When virtualPlay is set, toJson sends this value negated as siteid instead of as a position.
	 */
	public long position; // Pos / SiteId
	public long duration; // Duration
	public long modifyTime; // _mt
	public int property; // Property
	public String videoType = "3"; // VideoType
	public String mode = "1"; // Mode
	@Deprecated
	public int dirty; // dirty data flag
	@Deprecated
	public int deleted; // deleted data flag
	public String user; // user id
	public String type; // normal, local, history
	public String picInfo; // ProgramPicInfo
	public boolean isFilePlay = false;
	public String videoUrl; // remember the path
	public boolean isAddToDelList;// already add to delete list, notify server
									// delete this item
	public int bt; // Business type
	public int disableDownload; // IsEnableDownload
	public int syncStatus = 0;

	public boolean virtualPlay = false; // judge if the vod can play

	 public String version;
	 public String vId;
	 public int vt;
	 public String vsValue;
	 public String vsTitle;
	 public String act;
	 public String catalog;
	 public int updated;
	 public String mark;
	 public int state;
	 public int ft;
	 public int sortIndex;
	 public int totalState; // total_state
	 // the download list reads the sub id and position under these names
	 public String playlinkId;
	 public long playedSeconds;

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("_mt", SyncHelper.toSyncTime(modifyTime) + "");
			json.put("Id", programId);
			if (virtualPlay) { // 虚拟的点播能播放，当为true时，增加特殊的几个字段
				json.put("VId", subId);
				// Subtraction runs before string concatenation, so a position of -7 is sent as "7"
				// and 7 as "-7"; Pos and Duration are fixed at "0".
				json.put("siteid", 0 - position + "");
				json.put("Pos", "0");
				json.put("Duration", "0");
			} else {
				// A subId that parses to a positive number is sent as is; empty, zero, negative or
				// unparsable values (parse default 0) fall back to the program id, so subId "0"
				// sends SubId equal to Id.
				if(ParseUtil.parseLong(subId,0)>0)
					json.put("SubId", subId);
				else
					json.put("SubId", programId);
				// siteid is the int 0 here but a string in the virtual branch.
				json.put("siteid", 0);
				json.put("Pos", position+"");
				json.put("Duration", duration + "");
			}

			// These keys are written in both layouts.
			json.put("channelType", videoClassify);
			json.put("VideoType", videoType);
			json.put("Bt", bt);
		} catch (Exception e) {
			// Reached when a put throws; keys put before the failure stay in the object returned
			// below.
			LogUtils.error("lmorgan SyncItem convert to json error", e);
		}
		return json;
	}

	/**
	 * Leaves out virtualPlay, sortIndex, totalState, playlinkId and playedSeconds, so logs made
	 * with it never show them.
	 */
	public String toString() {
		StringBuilder mData = new StringBuilder();
		mData.append("SyncItem [");
		mData.append("_id=" + localId);
		mData.append(", uuid=" + uuid);
		mData.append(", device=" + device);
		mData.append(", deviceHistory=" + deviceHistory);
		mData.append(", id=" + programId);
		mData.append(", videoClassify=" + videoClassify);
		mData.append(", name=" + name);
		mData.append(", subName=" + subName);
		mData.append(", subId=" + subId);
		mData.append(", pos=" + position);
		mData.append(", duration=" + duration);
		mData.append(", modifyTime=" + modifyTime);
		mData.append(", property=" + property);
		mData.append(", videoType=" + videoType);
		mData.append(", mode=" + mode);
		mData.append(", dirty=" + dirty);
		mData.append(", deleted=" + deleted);
		mData.append(", user=" + user);
		mData.append(", type=" + type);
		mData.append(", picInfo=" + picInfo);
		mData.append(", isFilePlay=" + isFilePlay);
		mData.append(", videoURL=" + videoUrl);
		mData.append(", isAddToDelList=" + isAddToDelList);
		mData.append(", bt=" + bt);
		mData.append(", disableDownload=" + disableDownload);
		mData.append(", ft=" + ft);
		mData.append(", version=" + version);
		mData.append(", vId=" + vId);
		mData.append(", vt=" + vt);
		mData.append(", vsValue=" + vsValue);
		mData.append(", vsTitle=" + vsTitle);
		mData.append(", act=" + act);
		mData.append(", catalog=" + catalog);
		mData.append(", updated=" + updated);
		mData.append(", mark=" + mark);
		mData.append(", state=" + state);
		mData.append(", syncStatus=" + syncStatus);

		mData.append("]");
		return mData.toString();
	}
}
