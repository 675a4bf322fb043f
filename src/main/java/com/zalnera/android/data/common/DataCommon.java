/*
 * Builds EPG, live and CMS request URLs from fixed hosts and holds mutable global settings shared
 * across the app: the platform, the EPG URL tail and the network warning flag. Most path builders
 * append EPG_AUTH as the first query parameter, so callers add further parameters with "&".
 * Builders that use platform read it on each call, while urlTail changes only when
 * CommonConfig.init runs. The device id and version name helpers feed both these URLs and
 * AccountRequest.
 */
package com.zalnera.android.data.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

/**
 * 公共数据：EPG/CMS/直播接口地址、平台类型、网络提示开关
 */
public class DataCommon {

    /** 首次启动的网络提示未确认前为 true，此时不发请求 */
    public static boolean IS_ENABLE_NET_WARNING = true;

    /** 当前平台 */
    public static DeviceType platform = DeviceType.ANDROID_PHONE;

    /** EPG 请求的公共尾巴，CommonConfig.init 时填入 */
    public static String urlTail = "";

    /** 详情接口版本 */
    public static String EGP_DTEAIL_VER = "&ver=4";

    private static final String DOMAIN_EPG = "epg.api.video.example";
    private static final String DOMAIN_MTBU = "mtbu.api.video.example";
    private static final String DOMAIN_LIVE = "livecenter.example";
    /**
     * Appended as the first query parameter of the EPG, play and live URLs built here.
     */
    private static final String EPG_AUTH = "?auth=YOUR_AUTH_KEY";

    /**
     * Affects later calls to the builders that append platform, but not urlTail until
     * CommonConfig.init runs again.
     */
    public static void changePlatform(DeviceType type) {
        platform = type;
    }

    /**
     * The context is ignored, and the fixed EPG domain is always returned.
     */
    public static String getDomainEPG(Context context) {
        return DOMAIN_EPG;
    }

    public static String getDomainEPGHost(Context context) {
        return DOMAIN_EPG;
    }

    private static String epgPath(String api) {
        return "http://" + DOMAIN_EPG + "/" + api + EPG_AUTH;
    }

    public static String getChannelDetailInfoPath(Context context) {
        return getChannelDetailInfoPath(context, getDomainEPG(context));
    }

    /**
     * epgHost 为域名或 IP（IP 时由调用方加 host 头）
     */
    public static String getChannelDetailInfoPath(Context context, String epgHost) {
        // An empty host falls back to the default EPG domain.
        if (TextUtils.isEmpty(epgHost)) {
            epgHost = getDomainEPG(context);
        }
        if (epgHost.startsWith("http://") || epgHost.startsWith("https://")) {
            int q = epgHost.indexOf("/detail.api");
            if (q > 0) {
                epgHost = epgHost.substring(0, q);
            }
            return epgHost + "/detail.api" + EPG_AUTH;
        }
        return "http://" + epgHost + "/detail.api" + EPG_AUTH;
    }

    public static String getChannelListDetailInfoPath(Context context) {
        return epgPath("detail-list.api");
    }

    public static String getDetailEpisodeIntroPath(Context context) {
        // Ends with "&" so the caller can append its query directly.
        return epgPath("episode-intro.api") + "&";
    }

    public static String getListPath(Context context) {
        return epgPath("list.api");
    }

    public static String getChannelUrl(Context context) {
        // platform is read at call time, so changePlatform takes effect here at once.
        return epgPath("channel-category.api") + "&platform=" + platform.toString();
    }

    public static String getTreeleftsPath(Context context) {
        return epgPath("treelefts.api");
    }

    public static String getCoverListPath(Context context) {
        return epgPath("cover-list.api") + "&platform=" + platform.toString();
    }

    public static String getCoverNavPath(Context context) {
        return epgPath("cover-nav.api") + "&platform=" + platform.toString();
    }

    public static String getNewRecommandNavPath(Context context) {
        return epgPath("recommend-nav.api") + "&platform=" + platform.toString();
    }

    public static String get2XRecommandNavPath(Context context) {
        return epgPath("recommend-nav2x.api") + "&platform=" + platform.toString();
    }

    public static String getVIPCoverUrl(Context context) {
        // Also appends the BIP parameters carrying the app id and version.
        return epgPath("vip-cover.api") + "&platform=" + platform.toString() + addBipParam(context);
    }

    public static String getVIPRecomUrl(Context context) {
        return epgPath("vip-recommend.api") + "&platform=" + platform.toString() + addBipParam(context);
    }

    /**
     * requestPath 是 EPG 主机（配置里的不带 http://，此处补上），查询串直接拼在后面
     */
    public static String getVirtualChannelPath(String requestPath) {
        if (requestPath == null) {
            requestPath = "http://" + DOMAIN_EPG;
        } else if (!requestPath.startsWith("http://") && !requestPath.startsWith("https://")) {
            requestPath = "http://" + requestPath;
        }
        int q = requestPath.indexOf("/virtual.api");
        if (q > 0) {
            requestPath = requestPath.substring(0, q);
        }
        return requestPath + "/virtual.api" + EPG_AUTH + "&";
    }

    /**
     * host 为播放域名或 IP
     */
    public static String getBoxplayPath(Context context, String host) {
        // An empty host falls back to the default play host; unlike the EPG builders, this one
        // does not cut an existing path.
        if (TextUtils.isEmpty(host)) {
            host = "play.api.video.example";
        }
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        return host + "/boxplay.api" + EPG_AUTH + addBipParam(context);
    }

    public static String getLIVE_LIST_PATH(Context context) {
        return "http://" + DOMAIN_LIVE + "/api/v1/live" + EPG_AUTH;
    }

    public static String getLIVE_PARADE(Context context) {
        return "http://" + DOMAIN_LIVE + "/api/v1/parade" + EPG_AUTH;
    }

    public static String getCMS_LIVE_LIST_PATH(Context context) {
        return "http://" + DOMAIN_LIVE + "/api/v1/cmslive" + EPG_AUTH + "&platform=" + platform.toString();
    }

    /**
     * Has no query string of its own, unlike the other builders.
     */
    public static String getMtbu_TV_LIST_PATH() {
        return "http://" + DOMAIN_MTBU + "/v4/tvlist";
    }

    /**
     * 首页/频道页 CMS 模块（JSON），调用方再拼 channel 和 location
     */
    public static String getCMSModuleUrl(Context context) {
        // Already carries a query, so the caller's channel and location follow with "&".
        return "http://" + DOMAIN_MTBU + "/v4/cms/module?platform=" + platform.toString() + addBipParam(context);
    }

    /**
     * BIP 公共参数，以 & 开头
     */
    public static String addBipParam(Context context) {
        // Without a context only "&appplt=aph" is returned; with one, appid and appver follow as
        // "&appid=<package>&appver=<version>".
        StringBuilder sb = new StringBuilder("&appplt=aph");
        if (context != null) {
            sb.append("&appid=").append(context.getPackageName());
            sb.append("&appver=").append(getVersionName(context));
        }
        return sb.toString();
    }

    public static String addDeviceIdParams(String url, String deviceId) {
        // An empty id leaves the URL untouched.
        if (TextUtils.isEmpty(deviceId)) {
            return url;
        }
        // Picks "?" or "&" depending on whether the URL already has a query: "a" gives
        // "a?deviceid=X" and "a?b=1" gives "a?b=1&deviceid=X".
        return url + (url.contains("?") ? "&" : "?") + "deviceid=" + deviceId;
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, false);
    }

    /**
     * 设备标识（UUID），encode 为 true 时做 URL 编码
     */
    public static String getDeviceId(Context context, boolean encode) {
        String id = "";
        if (context != null) {
            id = UUIDDatabaseHelper.getInstance(context).getUUID();
        }
        // A null UUID becomes "", as does a null context, so callers never get null.
        if (id == null) {
            id = "";
        }
        if (encode) {
            try {
                // If encoding fails, the unencoded id is returned.
                id = URLEncoder.encode(id, "UTF-8");
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            // A null context or an unknown package throws into the catch, so the result is ""
            // rather than an exception.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
        return "";
    }
}
