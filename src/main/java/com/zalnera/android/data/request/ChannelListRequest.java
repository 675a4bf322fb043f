/*
 * Builds a query URL from the task's Bundle params and turns the JSON reply into a list of
 * ChannelInfo objects. parseResponse hands the body to parseChannels, which reads each element of
 * the "data" array into a MediaInfo2, keeps only valid entries, and converts them with
 * toChannelInfo. MediaInfo2 is used only as a holder here: its fields carry different JSON keys
 * (title holds "vid", url holds "title", author holds "sid"), and toChannelInfo maps them back. A
 * body that fails to parse or has a non-zero "err" gives an empty list, and a bad entry is skipped
 * while the rest are kept.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.d.task.HttpRequestTask;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.MediaInfo2;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel list request procedure.
 */
public class ChannelListRequest extends HttpRequestTask {

	public ChannelListRequest(Bundle params) {
		super(params);
	}
	
	/**
	 * Because title holds the JSON "vid" and url holds the JSON "title", this requires a non-empty
	 * vid and a non-empty title before conversion is tried.
	 */
	private boolean isValid(MediaInfo2 info) {
        return info != null && !TextUtils.isEmpty(info.getTitle()) && !TextUtils.isEmpty(info.getUrl());
    }
    
    /**
     * convert MediaInfo2 to ChannelInfo.
     *
     * @return : return ChannelInfo if success, otherwise return null if fails.
     */
    private ChannelInfo toChannelInfo(MediaInfo2 info) {
        ChannelInfo channel = null;
        try {
        	channel = new ChannelInfo();
            // Long.parseLong throws on a non-numeric vid or sid, for example "abc" or the "" that
            // optString gives for a missing key, so the catch returns null and the entry is
            // dropped.
            channel.setVid(Long.parseLong(info.getTitle()));
            channel.setSiteid(Long.parseLong(info.getAuthor()));
            // The mapping reverses the one in parseChannels: title comes from JSON "title", corner
            // from "corner", content from "desc", sloturl from "pic", and modify time from "time".
            channel.setTitle(info.getUrl());
            channel.setCorner(info.getDesc());
            channel.setContent(info.getCover());
            channel.setSloturl(info.getDate());
            channel.setModifyTime(info.getSize());
        } catch (Exception e) {
            LogUtils.error("channels: convert info to channelInfo fails, exception: " + e.getMessage());
            channel = null;
        }
        return channel;
    }

	@Override
	protected Object parseResponse(String response) throws JSONException {
        return parseChannels(response);

	}

	@Override
	protected String buildUrl() {
        String APIUrl = "http://mtbu.api.video.example/v4/proxy";
        // With no params the base URL is returned bare, without a trailing "?".
        if (((Bundle) params).isEmpty()) {
            return APIUrl;
        }
        Set<String> keys = ((Bundle) params).keySet();
        StringBuilder sb = new StringBuilder(APIUrl);
        sb.append("?");
        for (String key : keys) {
            // Each value is appended through its string form with no encoding step, so callers
            // must pass values that are already URL-safe, and the key order follows the Bundle's
            // key set.
            sb.append(key).append("=").append(((Bundle) params).get(key)).append("&");
        }
        // Drops the trailing "&": keys a=1 and b=2 first give "...?a=1&b=2&", then "...?a=1&b=2".
        sb.deleteCharAt(sb.length() - 1);
        
        LogUtils.info( "channels: vw url: " + sb.toString());
        
        return sb.toString();
      
	}
	
	protected List<ChannelInfo> parseChannels(String response) throws JSONException {
        List<ChannelInfo> list = new ArrayList<ChannelInfo>();
        if (TextUtils.isEmpty(response)) {
            return list;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (Exception e) {
            LogUtils.error("channels:" + e.getMessage());
            return list;
        }
        // optInt returns 0 when "err" is absent, so a reply with no "err" field counts as success.
        int err = json.optInt("err");
        if (err != 0) {
            LogUtils.error("channels: load channel list fails");
            return list;
        }
        // A missing "data" key, or one that is not an array, leaves the list empty.
        JSONArray dataArray = json.optJSONArray("data");
        if (dataArray != null) {
            MediaInfo2 info = null;
            for (int i = 0; i < dataArray.length(); i++) {
                // The json variable is reused for each element, and elements that are not objects
                // are skipped.
                json = dataArray.optJSONObject(i);
                if (json != null) {
                    info = new MediaInfo2();
                    try {
                        info.setTag(json.optString("cname"));
                        info.setDesc(json.optString("corner"));
                        info.setTitle(json.optString("vid"));
                        info.setSubtitle(json.optString("tid"));
                        info.setUrl(json.optString("title"));
                        // optLong gives 0 when "time" is missing, so modify time is then 0.
                        info.setSize(json.optLong("time"));
                        info.setAuthor(json.optString("sid"));
                        info.setCover(json.optString("desc"));
                        info.setDate(json.optString("pic"));
                        info.setSource(json.optString("url"));
                        info.setTag(json.optString("cname"));
                        info.setDesc(json.optString("corner"));
                        info.setExtra(json.optString("overlap"));

                        // An entry is added only if it passes isValid and converts without an
                        // exception, so the result can be shorter than the data array.
                        if (isValid(info)) {
                        	ChannelInfo channelInfo = toChannelInfo(info);
                            if (channelInfo != null) {
                            	list.add(channelInfo);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error("channels: api error: " + e.toString());
                    }
                }
            }
        }
        return list;
    }

}
