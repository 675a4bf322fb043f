/*
 * Holds one share payload (text, video, image or link) built from a channel and video, a schedule
 * item, explicit arguments or a JSON config string. It is serializable so it can travel with a
 * queued task. Each constructor sets the type code and only the fields that type uses, leaving the
 * rest null, and share channels branch on getType() to choose which getters to read.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareContent implements Serializable {

	// type: 0 text, 1 video, 2/3 image, 4 url
	private int type;
	private String imageUrl;
	private String title;
	private String text;
	private VideoInfo item;

	private String videoId;
	private String linkUrl;

	/**
	 * If channel or video is null, only the type is set, so text, videoId and item stay null. The
	 * text is the share_hint string formatted with the channel's share slogan (empty when missing)
	 * and the display title.
	 */
	public ShareContent(Context context, ChannelDetail channel, Video video) {
		this.type = 1;
		if (channel != null && video != null) {
			this.videoId = ShareHelper.buildHtmlName((int) video.getVid());
			String videoTitle = SyncDao.getDisplayTitle(channel, video);
			String prefix = TextUtils.isEmpty(channel.share_slogan) ? "" : channel.share_slogan;
			text = context.getString(R.string.share_hint,prefix, videoTitle);
			this.item = new VideoInfo();
			this.item.id = video.getVid();
			this.item.title = channel.getTitle();
			this.item.subTitle = channel.getImgurl();
			this.item.imageUrl = channel.getSloturl();
			this.item.content = channel.getContent();
		}
	}
	
	/**
	 * Works like the channel constructor, but marks the item unavailable. A non-empty now-playing
	 * string is appended to the title with no separator.
	 */
	public ShareContent(Context context, final ScheduleItem sItem) {
		this.type = 1;
		
		if (sItem != null) {
			this.videoId = ShareHelper.buildHtmlName((int) sItem.getVid());
			String videoTitle = sItem.getTitle();
			if(!TextUtils.isEmpty(sItem.getNowPlay())){
				videoTitle += sItem.getNowPlay();
			}
			String prefix = TextUtils.isEmpty(sItem.getRemark()) ? "" : sItem.getRemark();
			text = context.getString(R.string.share_hint,prefix, videoTitle);
			this.item = new VideoInfo();
			this.item.unavailable= true;
			this.item.id = sItem.getVid();
			this.item.title = sItem.getTitle();
			this.item.subTitle = sItem.getImgUrl();
			this.item.imageUrl = sItem.getSlotUrl();
			this.item.content = sItem.getContent();
		}
	}

	/**
	 * target is routed by type. For type 0 it becomes the title, falling back to text when empty,
	 * and text is then overwritten with that title, so (0, "", "hi") gives title and text "hi".
	 * Types outside 0 to 4 keep only type and text.
	 */
	public ShareContent(int type, String target, String text) {
		this.type = type;
		this.text = text;
		switch (type) {
		case 0:
			this.title = target;
			if (TextUtils.isEmpty(target)) {
				this.title = text;
			}
			this.text = this.title;
			break;
		case 1:
			this.videoId = target;
			break;
		case 2:
		case 3:
			this.imageUrl = target;
			break;
		case 4:
			this.linkUrl = target;
			break;
		default:
			break;
		}
	}

	/**
	 * A null or empty config leaves type 0 and every field null. Without a "type" key, a link
	 * needs both shareText and shareURL; otherwise the non-empty parts are joined with no
	 * separator, so "hi" plus image "p.png" gives title "hip.png". Malformed JSON is logged and
	 * yields type 0 with an empty title.
	 */
	public ShareContent(String config) {
		if (TextUtils.isEmpty(config))
			return;

		String url = "";
		String image = "";
		String content = "";

		try {
			JSONObject root = new JSONObject(config);
			if (root.has("type")) {
				parseJson(root);
				return;
			}
			
			content = root.optString("shareText");
			url = root.optString("shareURL");
			image = root.optString("shareImageURL");
		} catch (Exception e) {
			LogUtils.debug(e.getMessage());
		}

		if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(url)) {
			this.type = 4;
			this.linkUrl = url;
			this.text = content;
			this.imageUrl = image;
		} else {
			this.type = 0;
			this.title="";
			if (!TextUtils.isEmpty(content)) {
				this.title += content;
			}
			if (!TextUtils.isEmpty(url)) {
				this.title += url;
			}
			if (!TextUtils.isEmpty(image)) {
				this.title += image;
			}			
			this.text = this.title;
		}
	}
	
	private void parseJson(JSONObject root) {
		// Stays -1 if the name matches none of the four, leaving other fields null; image uses
		// code 3, not 2.
		this.type = -1;
		String typeName = root.optString("type");
		if(typeName.equalsIgnoreCase("text")) {
			this.type = 0;
			this.title = root.optString("text");
			this.text = this.title;
		} else if (typeName.equalsIgnoreCase("video")) {
			this.type = 1;
			this.videoId = root.optString("video");
			this.text = root.optString("comment");
		} else if (typeName.equalsIgnoreCase("image")) {
			this.type = 3;
			this.imageUrl = root.optString("image");
			this.text = root.optString("comment");
		} else if (typeName.equalsIgnoreCase("url")) {
			this.type = 4;
			this.linkUrl = root.optString("url");
			this.text = root.optString("comment");
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Replaces any existing item with a fresh one carrying only the id.
	 */
	public void setVid (long vid) {
	    this.item= new VideoInfo();
	    this.item.id=vid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Keeps title and text equal, since text shares read the title.
	 */
	public void setText(String text) {
		this.text = text;
		this.title= text;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getLinkUrl(){
	    return linkUrl;
	}
	
	public String getText() {
		return text;
	}
	
	public VideoInfo getItem() {
		return this.item;
	}
}
