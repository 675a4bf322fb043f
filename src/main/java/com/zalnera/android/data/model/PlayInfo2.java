/*
 * Collects the play data for one program: its metadata, the per-rate stream hosts, segment groups,
 * tags and extras. Callers pick a rate (ft), and URLs are built from it. getPlayUrl joins the
 * program id with query parameters. buildStreamUrl pairs the program's stream item for that rate
 * with the matching RateInfo host to form an http address. findStream falls back to the first
 * stream when no rate matches, while findProgramItem and findSegmentItem return null.
 * getBitrateItem searches streamInfo when program.type is "3" and priceInfo when it is "4".
 */
package com.zalnera.android.data.model;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.Key;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 播放信息
 *
 */
public class PlayInfo2 implements Serializable {
    public ProgramInfo2 program;
    public ArrayList<RateInfo> streams = new ArrayList<RateInfo>();
    public ArrayList<SegmentGroup> groups = new ArrayList<SegmentGroup>();
    public GeoLocation geoInfo;
    public long updateTime;
    public String vvid;
    public List<Label> tags = new ArrayList<Label>();
    public List<KeyValue> extras = new ArrayList<KeyValue>();
    public String channelId;
    public String videoId;
    public String type;
    public String sv;
    /**
     * Transient, so it is dropped on serialization and is null after deserialization;
     * buildStreamUrl then leaves out accessType.
     */
    public transient Context context;
    public String drmKey;
    public String lang;
    public String encoding;
    public String resolution;
    public String region;

    public PlayLimits playLimits;

    /** 同 program（播放器按这个名字读视频类型） */
    public ProgramInfo2 config;
    /** 播放来源标记，如投屏时为 dlnapptv */
    public String playSource;
    /** 节目来源站点（id、名称），未知时为 null */
    public IdName source;

    private String playId;

    /**
     * Gives "phone.android", with ".vip" appended only when the user is both logged in and a VIP.
     */
    public static String getPlatform(Context context) {
        String platform = "phone.android";
        if (AccountPreferences.getLogin(context) && AccountPreferences.isVip(context)) {
            platform += ".vip";
        }
        return platform;
    }

    /**
     * Example: with DataCommon.platform null and type and sv empty, prefix "123", ft 2 and bwType
     * "0" give "123?ft=2&bwtype=0".
     */
    private String appendParams(String prefix, int ft, String bwType) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append("?").append("ft=").append(ft);
        sb.append("&").append("bwtype=").append(bwType);
        if (DataCommon.platform != null)
            sb.append("&platform=").append(DataCommon.platform);
        if (!TextUtils.isEmpty(type))
            sb.append("&type=").append(type);

        if (!TextUtils.isEmpty(sv)) {
            sb.append("&sv=").append(sv);
        }
        return sb.toString();
    }

    /**
     * Example: code "abc" with isLive and isVip both true gives "abc.download.vip"; with both
     * false it gives "abc".
     */
    public static String buildCodeName(String code, boolean isLive, boolean isVip, boolean isOverseas) {
        StringBuilder sb = new StringBuilder();
        if (isLive) {
            sb.append(code).append(".download");
        } else {
            sb.append(code);
        }
        if (isVip) {
            sb.append(".vip");
        }
        return sb.toString();
    }

    public String getPlayId() {
        return this.playId;
    }

    /**
     * 获取播放地址
     * <p/>
     * <pre>
     * 拼装方式：
     * programId + ft (+bwtype, platform, type, sv)
     * </pre>
     */
    public String getPlayUrl(int ft) {
        // program must be non-null here. Only types "3" and "4" yield a URL, and both use
        // programId as the prefix; any other type returns null.
        String pid = null;
        if ("3".equals(program.type)) {
            pid = program.programId;
        } else if ("4".equals(program.type)) {
            pid = program.programId;
        } else {
            return null;
        }
        // Because findStream falls back to the first stream, bwType may come from a different rate
        // than ft; it is "0" only when there are no streams at all.
        RateInfo dt = findStream(ft);
        return appendParams(pid, ft, dt != null ? dt.bwType : "0");
    }

    /**
     * 获取流播放地址
     * <p/>
     * <pre>
     * 拼装方式：
     * host:port/path + "?w=1&key=" + key (+&k, &video=false, &type, &vvid, &sv, &platform, &ft, &accessType)
     * </pre>
     */

    public String getStreamUrl(int ft, boolean isVip) {
        return buildStreamUrl(ft, isVip, false, false);
    }

    /**
     * Logs and returns null when no program stream item matches ft, the item has no path, or no
     * stream or host is found.
     */
    public String buildStreamUrl(int ft, boolean isVip, boolean isM3u8, boolean isPreview) {
        StreamItem item = findProgramItem(ft);

        RateInfo dt = findStream(ft);
        String localUrl = null;
        if (item == null || item.path == null || dt == null || dt.host == null) {
            localUrl = null;
            LogUtils.error("item == null || item.rid == null || dt == null || dt.sh == null");
        } else {
            final String prefix = dt.host;
            LogUtils.error(prefix);

            StringBuilder sb = new StringBuilder();
            if (!prefix.contains("http://"))
                sb.append("http://").append(prefix);
            else
                sb.append(prefix);
            if (!prefix.contains(":")) {
                if (TextUtils.isEmpty(dt.port)) {
                    sb.append(":").append("80");
                } else {
                    sb.append(":").append(dt.port);
                }
            }

            sb.append("/");
            String suffix;
            if (isM3u8) {
                // replaceFirst takes a regular expression, so the dot is escaped to match only a
                // literal ".mp4". Only the first match is replaced.
                suffix = item.path.replaceFirst("\\.mp4", ".m3u8");
            } else {
                suffix = item.path;
            }
            sb.append(suffix);
            sb.append("?").append("w=1");
            // dt.time is parsed with the legacy Date(String) constructor, and its millisecond
            // value is passed to Key.getKey. Text that Date.parse rejects, including null, throws
            // IllegalArgumentException.
            String key = Key.getKey(new Date(dt.time).getTime());
            sb.append("&").append("key=").append(key);
            if (!TextUtils.isEmpty(dt.key))
                sb.append("&").append("k=").append(dt.key);
            if (isPreview)
                sb.append("&").append("video=false");
            if (!TextUtils.isEmpty(type))
                sb.append("&").append("type=").append(type);
            if (!TextUtils.isEmpty(vvid))
                sb.append("&").append("vvid=").append(vvid);
            if (!TextUtils.isEmpty(sv)) {
                sb.append("&").append("sv=").append(sv);
            }
            sb.append("&").append("platform=").append(DataCommon.platform.toString());
            sb.append("&").append("ft=").append(ft);
            // The access type is "3g" on a mobile network and "wifi" otherwise, and is added only
            // when a context is present.
            if (context != null)
                sb.append("&").append("accessType=").append(NetworkUtils.isMobileNetwork(context) ? "3g" : "wifi");
            localUrl = sb.toString();
        }
        return localUrl;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    /**
     * Returns the value of the first period whose type is "1", or 0 when the program, its limits
     * or such a period is missing.
     */
    public int getFreeDuration() {
        if (program != null && program.limits != null) {
            for (PeriodInfo price : program.limits.periods) {
                if ("1".equals(price.type)) {
                    return price.value;
                }
            }
        }
        return 0;
    }


    /**
     * Returns the stream whose rateId equals ft, or else the first stream; it returns null only
     * when the list is empty.
     */
    public RateInfo findStream(int ft) {
        if (!streams.isEmpty()) {
            for (RateInfo s : streams) {
                if (ft == s.rateId) {
                    return s;
                }
            }

            // no stream with this rate, fall back to the first one
            if (!streams.isEmpty()) {
                return streams.get(0);
            }
        }
        return null;
    }

    /**
     * Same search as getFreeDuration, but for the first period whose type is "2".
     */
    public int getVipDuration() {
        if (program != null && program.limits != null) {
            for (PeriodInfo price : program.limits.periods) {
                if ("2".equals(price.type)) {
                    return price.value;
                }
            }
        }
        return 0;
    }

    /**
     * Returns null when program is null or its type is neither "3" nor "4".
     */
    public StreamItem getBitrateItem(int rateType) {
        StreamItem item = null;
        if (program != null) {
            if ("3".equals(program.type)) {
                item = findProgramItem(rateType);
            } else if ("4".equals(program.type)) {
                item = findSegmentItem(rateType);
            }
        }
        return item;
    }

    /**
     * Returns the first matching item, with no fallback; null when program or streamInfo is
     * missing or no rateType matches.
     */
    public StreamItem findProgramItem(int rateType) {
        if (program != null && program.streamInfo != null) {
            for (StreamItem item : program.streamInfo.streams) {
                if (rateType == item.rateType) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    @Deprecated
    public RateInfo getFirstStream() {
        if (!streams.isEmpty()) {
            return streams.get(0);
        }
        return null;
    }

    public StreamItem findSegmentItem(int rateType) {
        if (program != null && program.priceInfo != null) {
            for (StreamItem item : program.priceInfo.streams) {
                if (rateType == item.rateType) {
                    return item;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * A null rate type returns null instead of failing on unboxing.
     */
    public StreamItem getStreamItem(Integer rateType) {
        return rateType == null ? null : getBitrateItem(rateType);
    }

    /**
     * Unlike the one-argument getPlayUrl, this builds the full stream address rather than the
     * program id form.
     */
    public String getPlayUrl(int ft, boolean isVip) {
        return getStreamUrl(ft, isVip);
    }
}
