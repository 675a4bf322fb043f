/*
 * Represents a video that may be real or virtual. For a virtual video, getVid parses virtualId,
 * and getPlayUrls asks PlayParser once for playback options and caches the list.
 * getPreferedVirtualUrl then picks one entry by definition level, searching down from the
 * requested level and then up to 3. The two getSpecialAnalysed methods pass URLs through
 * PlayParser.resolveUrl, either one URL or each entry of a JSON urls array.
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.os.Build;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.parse.MiniPlayInfo;
import com.zalnera.android.parse.ParseCallback;
import com.zalnera.android.parse.PlayParser;
import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Video implements Serializable {

    public long vid = 0;

    public String title = "";

    public String extid;

    public String contentType;

    private long fileLength;

    public String pay;

    public String vip;

    public long pv;


    public String url;

    public double duration;

    private String playCode = "";
    public double durationSecond;

    public int siteId;

    public String swfUrl;

    protected boolean virtualFlag;

    protected boolean stop3g;

    public boolean forceTitle;

    public String date;

    protected String virtualId;

    /**
     * Filled on the first getPlayUrls call for a virtual video and kept for the object's lifetime;
     * it stays null for non-virtual videos.
     */
    private List<MiniPlayInfo> playUrlCache = null;
    
    protected boolean entertainment;
    
    public String sloturl;
    
    public long olt;

    /**
     * 3g用m3u8
     */
    public String m3u8Url;

    public Video() {
    }

    public Video(String title, String code, long vid) {
        this.title = title;
        this.playCode = code;
        this.vid = vid;
    }

    public boolean isVirtual() {
        return virtualFlag;
    }

    public void setVirtual(boolean virtualFlag) {
        this.virtualFlag = virtualFlag;
    }

    public boolean is3gStop() {
        return stop3g;
    }

    public void set3gStop(boolean set3gStop ) {
        stop3g = set3gStop;
    }

    public String getVirtualID() {
        return virtualId;
    }

    public void setVirtualID(String id) {
        virtualId = id;

    }

    public boolean isVideoBegin() {
        // An olt of 0 counts as already begun. Otherwise the video has begun once olt is earlier
        // than the server time in seconds, e.g. olt 100 with server time 150 gives true.
        return olt == 0 || olt < TimeSync.getServerTimeSeconds();
    }
    
    public void setPlayCode(String code) {
        playCode = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public long getVid() {
        // Virtual videos report virtualId parsed as a long instead of vid. A null virtualId gives
        // 0, and a non-numeric one makes Long.valueOf throw.
        if (virtualFlag) {
            String v = "0";
            if (virtualId != null) {
                v = virtualId;
            }
            return Long.valueOf(v);
        }
        return vid;
    }

    public String getPlayCode() {
        return playCode;
    }

    public String getDateString() {
        // Only a virtual video with no date yet derives one, and only from a title that starts
        // with eight digits: "12345678 clip" sets date to "12345678" and keeps it in the field.
        // Otherwise date is returned unchanged and may be null.
        if (virtualFlag && date == null && title != null) {
            if (title.matches("[0-9]{8}.*")) {
                date = title.substring(0, 8);
            }
        }
        return date;
    }

    public boolean isEntertainment() {
        return entertainment;
    }

    public void setEntertainment(boolean b) {
        entertainment = b;
    }
    
    public void setFileLength(long p) {
        fileLength = p;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getSiteId() {
        return siteId;
    }

    public List<MiniPlayInfo> getPlayUrls(Context context, String platform, ParseCallback parseCallback) {
        // Uses productGrade "aphone", vodType "play" and an empty client type.
        return getPlayUrls(context, platform, "aphone",
                "play", parseCallback, "");
    }

    /**
     * 虚拟视频首次调用时解析并缓存播放地址
     *
     * @return 播放信息集合
     */
    public List<MiniPlayInfo> getPlayUrls(Context context, String platform, String productGrade,
            String vodType, ParseCallback parseCallback, String clientTypeParam) {
        // Non-virtual videos skip parsing and get playUrlCache, which stays null for them. A
        // virtual video parses once, and a null result is retried on the next call.
        if (virtualFlag) {
            if (playUrlCache == null) {
                playUrlCache = PlayParser.queryPlayList(context, url, extid,
                        siteId, 0, platform, productGrade, vodType,
                        parseCallback,clientTypeParam);
            }
        }
        return playUrlCache;
    }

    public MiniPlayInfo getPreferedVirtualUrl(Context context, int def,
            String platform, String productGrade, String vodType,
            ParseCallback parseCallback, boolean segMp4,String clientTypeParam) {
        List<MiniPlayInfo> list = getPlayUrls(context, platform, productGrade, vodType,parseCallback,clientTypeParam);
        if (list != null && !list.isEmpty()) {
            MiniPlayInfo info = null;
            boolean flag = false;
            // Only the first entry's type is checked: when it is MP4 and segMp4 is false, every
            // non-MP4 entry is removed. The removal acts on the list getPlayUrls returned, which
            // is the cached list, so later calls see the filtered list.
            if(list.get(0).getContentType() == Video.VIRTUAL_CONTENT_TYPE_MP4) {
                flag = true;
            }
            if(!segMp4 && flag) {
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j).getContentType() != Video.VIRTUAL_CONTENT_TYPE_MP4) {
                        list.remove(j);
                        // Step back after a removal so that the element shifted into index j is
                        // not skipped.
                        j--;
                    }
                }
            }
            // Definitions are tried from def down to 0, then from def up to 3. Example: def 2 with
            // only ft 3 available tries 2, 1, 0, then 2 again and 3, and returns the ft 3 entry.
            for (int i = def; i >= 0; i--) {
                LogUtils.debug("Ft: " + i);
                info = selectPlayUrl(list, i, segMp4);
                if (info != null) {
                    break;
                }
            }
            if (info == null) {
                for (int i = def; i <= 3; i++) {
                    LogUtils.debug("Ft: " + i);
                    info = selectPlayUrl(list, i, segMp4);
                    if (info != null) {
                        break;
                    }
                }
            }
            return info;
        } else {
            return null;
        }
    }

    public static final int VIRTUAL_CONTENT_TYPE_M3U8 = 1;

    public static final int VIRTUAL_CONTENT_TYPE_MP4 = 0;

    /**
     * Returns the first entry whose ft parses to def. It skips M3U8 entries on SDK levels below
     * Honeycomb, and MP4 entries when segMp4 is true. Integer.valueOf throws if an ft is not
     * numeric.
     */
    private MiniPlayInfo selectPlayUrl(List<MiniPlayInfo> list, int def, boolean segMp4) {
        for (MiniPlayInfo info : list) {
            if(!(VIRTUAL_CONTENT_TYPE_M3U8 == info.getContentType()
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)) {
                if(!segMp4 || VIRTUAL_CONTENT_TYPE_MP4 != info.getContentType()) {
                    if (def == Integer.valueOf(info.getFt())) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    public String getSpecialAnalysedPlaySegMp4Url(Context context,
            String platform, String productGrade, String json,
            ParseCallback parseCallback, int def, int from) {
        // Rewrites each url in the urls array in place through PlayParser.resolveUrl and returns
        // the reserialized JSON. If the JSON is malformed or any step throws, the exception is
        // logged and the input string is returned unchanged.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.optJSONArray("urls") != null) {
                JSONArray childJsonArray = jsonObject.getJSONArray("urls");
                for (int j = 0; j < childJsonArray.length(); j++) {
                    JSONObject childJsonObject = childJsonArray
                            .getJSONObject(j);
                    String url = PlayParser.resolveUrl(  context, extid,
                            siteId, platform, productGrade,
                            childJsonObject.optString("url"), parseCallback,
                            def, from);
                    childJsonObject.put("url", url);
                }
            }
            return jsonObject.toString();
        }catch (Exception e){
            LogUtils.error("" + e);
        }
        return json;
    }

    public String getSpecialAnalysedPlayUrl(Context context, String platform,
            String productGrade, String url, ParseCallback parseCallback,
            int def, int from) {
        return PlayParser.resolveUrl( context, extid, siteId,
                platform, productGrade, url, parseCallback, def, from);
    }

}
