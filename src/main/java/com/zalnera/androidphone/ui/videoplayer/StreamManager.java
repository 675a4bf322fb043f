/*
 * Starts video playback for on-demand, live and item-based requests through a native streaming
 * SDK. Each play method collects account, network, P2P and player settings into a parameter map.
 * openStream turns that map into a player query string and opens a stream, and the response's play
 * URL, play info and bip statistics then decide the quality, the player class and the callback
 * that follows. The single shared instance holds the SDK handle and the configured flag: configSdk
 * has to succeed before streams open, and release hands the old handle to a background closer.
 * Failures mostly end in setScreenMode(0) or onProgress(0) rather than a thrown exception.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.PpiPreferences;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.dac2.ErrorReport;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.data.model.RateInfo;
import com.zalnera.android.data.model.StreamItem;
import com.zalnera.android.data.model.Stopwatch;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.request.CloudRequest;
import com.zalnera.android.data.request.XmlRequestTask;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.cpu.CpuInfo;
import com.zalnera.player.ZalneRaVideoPlayer;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.streamingsdk.PPStreamingSDK;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamManager {

    /**
     * Eagerly created single instance, so every caller shares one configured flag, one stream
     * handle and one stopwatch.
     */
    private static StreamManager instance = new StreamManager();
    /**
     * Becomes true only after setConfig returns without an exception. Until then, every open or
     * next-stream call tries to configure again.
     */
    private boolean configured = false;
    /**
     * Handle returned by the most recent openStreaming call. A positive value counts as an open
     * stream in hasStream, and release resets it to zero. The play methods pass it on to the
     * player.
     */
    private long streamHandle;
    /**
     * Started just before each open and stopped in reportError, so the recorded duration runs from
     * the latest open to the error report.
     */
    private Stopwatch sdkStats = new Stopwatch();
    /**
     * Prefix of the one-time SDK configuration query built in configSdk.
     */
    private static String configPrefix = "pptv://config?";
    /**
     * Prefix of the per-stream query built in openStream.
     */
    private static String playerPrefix = "pptv://player?";

    private StreamManager() {
    }

    /**
     * Turns the SDK's raw playInfo text into a PlayInfo2 through CloudRequest.nullToEmpty, using a
     * request built from the caller's header bundle (type, vvid, sv).
     */
    private PlayInfo2 createPlayInfo(Context context,
                                     PPStreamingSDK.ResponseInfo info, Bundle headers) {
        CloudRequest request = new CloudRequest(context, headers);
        return request.nullToEmpty(info.playInfo);
    }

    public static synchronized StreamManager getInstance() {
        return instance;
    }


    /**
     * Asks the SDK to switch the open stream to quality ft, with reasonType 1 and the ft as a
     * string parameter. When the SDK is not yet configured, it only configures and returns a
     * ResponseInfo the SDK never filled. Callers treat an empty playUrl as a miss and fall back to
     * openStream.
     */
    private synchronized PPStreamingSDK.ResponseInfo getNextStreaming(Context context,
                                                                      int ft) {
        PPStreamingSDK.NextStreamingInfo nextInfo = new PPStreamingSDK.NextStreamingInfo();
        nextInfo.reasonType = 1;
        nextInfo.param = String.valueOf(ft);
        PPStreamingSDK.ResponseInfo responseInfo = new PPStreamingSDK.ResponseInfo();
        if (!configured) {
            configSdk(context);
            LogUtils.debug("stream unconfig in getNext");
        } else {
            PPStreamingSDK.getNextStreaming(streamHandle, nextInfo, responseInfo);
        }
        return responseInfo;
    }

    /**
     * Builds the player query from params plus account, carrier, backup-host and PPI fields, then
     * opens a stream and stores its handle. Map values are appended as they are, without encoding,
     * so callers encode values that need it (v_url, virtualmode). mode 2 is passed by live
     * playback and changes only the carrier order state.
     */
    private synchronized PPStreamingSDK.ResponseInfo openStream(Context context,
                                                                HashMap<String, String> params,
                                                                int mode) {
        if (!configured) {
            configSdk(context);
        }
        PPStreamingSDK.ResponseInfo info = new PPStreamingSDK.ResponseInfo();
        StringBuilder builder = new StringBuilder();
        builder.append(playerPrefix);
        Iterator<Map.Entry<String, String>> iterator = params.entrySet()
                .iterator();
        // The first entry goes in without a separator and later ones with "&", so there is no "&"
        // right after the prefix. With {sid=5, vid=7} the query starts with the prefix, then
        // sid=5&vid=7 (HashMap order is not fixed). An empty map leaves "&userType" directly after
        // the prefix.
        if (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            builder.append(next.getKey() + "=" + next.getValue());
        }
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            builder.append("&" + next.getKey() + "=" + next.getValue());
        }

        // The username is URL-encoded before it is appended. userType is 1 only for a logged-in
        // VIP account; guests and non-VIP users get 0.
        if (AccountPreferences.getLogin(context)) {
            builder.append("&username="
                    + URLEncoder.encode(AccountPreferences.getUsername(context)));
            if (AccountPreferences.isVip(context)) {
                builder.append("&userType=1");
            } else {
                builder.append("&userType=0");
            }
        } else {
            builder.append("&userType=0");
        }

        // When carrier ordering is possible, live mode (2) passes order state "1" and other modes
        // pass null. The StreamParams text is appended as it is after isUnicomChannel=1.
        if (UnicomCache.canOrderByUnicom(context)) {
            String orderState = mode == 2 ? "1"
                    : null;
            StreamParams streamParams = new StreamParams(context, null,
                    orderState);
            builder.append("&isUnicomChannel=1");
            if (streamParams != null) {
                builder.append(streamParams.toString());
            }

        } else {
            builder.append("&isUnicomChannel=0");

        }
        builder.append("&cdncataIds=210660");

        // Joins the configured EPG hosts with "|" and skips empty entries. For example, {"a", "",
        // "b"} gives "a|b". A null or empty list falls back to the default EPG host followed by
        // one fixed backup address.
        String[] epgDomains = ConfigUtil.getEpgUrls(context);
        String epgDomain = "";
        if (epgDomains != null && epgDomains.length > 0) {
            int length = epgDomains.length;
            for (int i = 0; i < length - 1; i++) {
                if (!TextUtils.isEmpty(epgDomains[i])) {
                    epgDomain = epgDomain + epgDomains[i] + "|";
                }
            }
            if (!TextUtils.isEmpty(epgDomains[length - 1])) {
                epgDomain = epgDomain + epgDomains[length - 1];
            }
        } else {
            epgDomain = DataCommon.getDomainEPGHost(context) + "|" + "203.0.113.10";
        }

        builder.append("&detailBackupIP=" + epgDomain);

        // Same joining rule as the EPG hosts, applied to the play hosts. When no play hosts are
        // configured, a fixed three-host list is used.
        String[] playDomains = ConfigUtil.getPlayUrls(context);
        String playDomain = "";
        if (playDomains != null && playDomains.length > 0) {
            int length = playDomains.length;
            for (int i = 0; i < length - 1; i++) {
                if (!TextUtils.isEmpty(playDomains[i])) {
                    playDomain = playDomain + playDomains[i] + "|";
                }
            }
            if (!TextUtils.isEmpty(playDomains[length - 1])) {
                playDomain = playDomain + playDomains[length - 1];
            }
        } else {
            playDomain = "play.api.streaming.example|play.api.webcdn.streaming.example|203.0.113.11";
        }

        builder.append("&playBackupIP=" + playDomain);

        // The PPI fragment is appended as returned and has to bring its own separator.
        builder.append(PpiPreferences.getPpiQueryParam(context));

        // the login token is masked before logging
        LogUtils.error("~~stream open param === "
                + builder.toString().replaceAll("token=[^&]*", "token=***"));
        // The stopwatch restarts on every open, so a later error report measures only the latest
        // attempt.
        sdkStats.start();
        // The new handle overwrites any earlier one without closing it here. Closing old handles
        // happens only through release.
        streamHandle = PPStreamingSDK.openStreaming(builder.toString(),
                info);
        if (info != null) {
            LogUtils.error("~~stream open result  playUrl  === "
                    + info.playUrl);
            LogUtils.error("~~stream open result  bipInfo  === "
                    + info.bipInfo);
        }
        // Asks the SDK to free memory once the open call has returned, on both success and
        // failure.
        PPStreamingSDK.freeMemory();
        return info;
    }

    private String getPlayUrl(PPStreamingSDK.ResponseInfo info) {
        LogUtils.debug("stream playurl" + info.playUrl);
        return info.playUrl;
    }

    /**
     * Picks one entry from play.segm4u in the playInfo JSON. A URL containing "vflvs" selects type
     * "flv", and any other URL selects "mp4". With ft >= 0 the entry must also have that ft; with
     * ft < 0 the first type match wins. For example, ft 2 and entries [{mp4, ft 1}, {mp4, ft 2}]
     * return the second entry. A missing array, no match or bad JSON all return "".
     */
    private String getSegmentInfo(PPStreamingSDK.ResponseInfo info,
                                  int ft, String playurl) {
        boolean isM3u8 = true;
        if (playurl.contains("vflvs")) {
            isM3u8 = false;
        }
        try {
            JSONObject object = new JSONObject(info.playInfo).getJSONObject("play");
            if (object.optJSONArray("segm4u") != null) {
                JSONArray array = object.getJSONArray("segm4u");
                for (int i = 0; i < array.length(); i++) {
                    object = array.getJSONObject(i);
                    // && binds tighter than ||, so this reads as (m3u8 and mp4) or (not m3u8 and
                    // flv).
                    if (isM3u8 && "mp4".equals(object.optString("type")) ||
                            !isM3u8 && "flv".equals(object.optString("type"))) {
                        if (ft >= 0 && object.optInt("ft") == ft) {
                            return object.toString();
                        } else if (ft < 0) {
                            return object.toString();
                        }
                    }
                }
            }
            LogUtils.error("~~stream playinfo error no segm4u");
            return "";
        } catch (JSONException e) {
            LogUtils.error("~~stream playinfo error" + e.toString());
            LogUtils.error("~~stream playinfo error no segm4u");
        }
        return "";
    }

    /**
     * Builds the configuration query (app, platform, channel, device and identity fields), points
     * the SDK at its library and log paths, then calls setConfig. configured is set only after all
     * of these succeed, so any exception leaves it false and the next stream call tries again.
     */
    private synchronized void configSdk(Context context) {
        if (!configured) {
            StringBuilder builder = new StringBuilder();
            builder.append(configPrefix);
            builder.append("appplt=aph&");
            builder.append("appver=" + PackageUtils.getVersionName(context)
                    + "&");
            builder.append("appid=" + context.getPackageName() + "&");

            builder.append("platform=" + DataCommon.platform + "&");
            builder.append("tunnel=" + DataService.getReleaseChannel()
                    + "&");
            builder.append("version=4" + "&");
            builder.append("k_ver=" + AppUtils.getP2pVersion(context)
                    + "&");
            builder.append("gslbversion=2&");
            builder.append("auth=YOUR_AUTH_KEY&");
            builder.append("issupportvirtual=1&");
            // If encoding throws, osv and deviceType are both left out, and the rest of the query
            // is still built and sent.
            try {
                builder.append("osv="
                        + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8") + "&");
                builder.append("deviceType="
                        + URLEncoder.encode(Build.MODEL, "UTF-8") + "&");
            } catch (Exception e) {
                LogUtils.error("encode exception");
            }
            builder.append("mac=" + NetworkUtils.getMacAddress(context)
                    + "&");
            // The imei field carries the UUID stored by UUIDDatabaseHelper, not a hardware
            // identifier read here.
            builder.append("imei="
                    + UUIDDatabaseHelper.getInstance(context)
                    .getUUID() + "&");
            builder.append("systemNumber=0");
            String sdkParam = builder.toString();
            // the auth key is masked before logging
            LogUtils.error("~~stream config param"
                    + sdkParam.replaceAll("auth=[^&]*", "auth=***"));

            try {
                File dir = context.getCacheDir();
                String logPath = dir.getAbsolutePath();
                // The library path is the cache directory's parent with "/lib" appended.
                // getParentFile on the cache directory is assumed to be non-null; an exception
                // here is caught below and leaves the SDK unconfigured.
                String libPath = dir.getParentFile()
                        .getAbsolutePath() + "/lib";
                PPStreamingSDK.cpuArch = CpuInfo
                        .getCpuArch();
                PPStreamingSDK.libPath = libPath;
                PPStreamingSDK.logPath = logPath;
                // A log path is set, but SDK logging stays off.
                PPStreamingSDK.logOn = false;
                PPStreamingSDK.setConfig(sdkParam);
                configured = true;
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }

    private String getBipInfo(PPStreamingSDK.ResponseInfo info) {
        LogUtils.debug("stream bip:" + info.bipInfo);
        return info.bipInfo;
    }

    /**
     * Only a positive handle counts as an open stream: zero (never opened or released) and
     * negative values both mean none. The live path uses this check before it tries a next-stream
     * switch.
     */
    private boolean hasStream() {
        if (streamHandle > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the quality from a play URL: it URL-decodes the string and parses the single character
     * after the first "ft=". For example, "...&ft=2&..." gives 2. A two-digit value such as
     * "ft=12" yields only 1. A null URL, or "ft=" with nothing after it, gives -1, which callers
     * treat as no quality found.
     */
    public int parseFormatType(String url) {
        String decodeUrl;
        int value = -1;
        if (url != null) {
            decodeUrl = URLDecoder.decode(url);
            if (decodeUrl.contains("ft=") && decodeUrl.indexOf("ft=") + 3 < decodeUrl.length()) {
                value = ParseUtil.parseInt("" + decodeUrl.charAt(decodeUrl.indexOf("ft=") + 3));
            }
        }
        return value;
    }

    /**
     * Starts on-demand playback and reports through the listener. The order is onMessage(vvid),
     * onStateChanged(ft), onPlayItemChanged, onPlayerClassChanged, onPlayerError with the
     * statistics, and then onPlayStart. Every failure path, including exceptions, ends with
     * onProgress(0) and returns.
     */
    public void playVod(Context context, long sid, long vid, String viewFrom, PlayerListener listener) {
        // A vid that is not positive is replaced by sid, so a call with only a sid still sends a
        // vid.
        vid = vid > 0 ? vid : sid;
        PlayStatistics playMode = new PlayStatistics();
        try {
            int dacTag = MeetSDK.getCpuArchNumber();
            if (playMode != null) {
                playMode.dacTag = Integer.toString(dacTag);
            }
            String plt = PlayInfo2.getPlatform(context);
            Bundle bundleHeader = new Bundle();
            // A fresh vvid is made for each call and shared by the listener, the request headers
            // and the SDK parameters, so all three can be matched.
            String vvid = UUID.randomUUID().toString();
            if (listener != null) {
                listener.onMessage(vvid);
            }
            // The type and vvid headers are added only when a platform name exists; sv is always
            // set.
            if (!TextUtils.isEmpty(plt)) {
                bundleHeader.putString("type", plt);
                bundleHeader.putString("vvid", vvid);
            }

            bundleHeader.putString("sv", DataService.getLocalVersionName(context));
            int ft = DownloadConfigManager.getPlayerQuality(context);
            // Quality 3 needs VIP. For example, a non-VIP user whose saved quality is 3 requests 2
            // instead.
            if (ft == 3 && !AccountPreferences.isVip(context)) {
                ft = 2;
            }
            ft = ft == -1 ? -1 : ft;
            LogUtils.error("ft:" + ft);
            // The P2P start result is sent as isstartedp2psdk and later stored in the statistics
            // as isPlayStarted.
            boolean p2pstart = Helpers.startP2PEngine(context);
            boolean p2pnet;
            // P2P networking is on when a mobile connection has 3G P2P mode 1. Otherwise,
            // including on mobile with another 3G mode, the general P2P mode decides.
            if (NetworkUtils.isMobileNetwork(context)
                    && 1 == ConfigUtil
                    .get3GP2pNetMode(context)) {
                p2pnet = true;

            } else if (1 == ConfigUtil
                    .getP2pNetMode(context)) {
                p2pnet = true;
            } else {
                p2pnet = false;
            }
            String hlsmode = ConfigUtil.getP2PPlaymode(context);

            // HLS play modes "1", "4" and "5" route playback to ZalneRaVideoPlayer further down.
            boolean ismodem3u8 = "1".equals(hlsmode) || "5".equals(hlsmode) || "4".equals(hlsmode);
            HashMap<String, String> sdkParamMap = new HashMap<String, String>();
            sdkParamMap.put("ppType", plt);
            if (!TextUtils.isEmpty(AccountPreferences.getLoginToken(context))) {
                sdkParamMap.put("token", AccountPreferences.getLoginToken(context));
            }
            sdkParamMap.put("cp", 1 + "");
            if (sid > 0) {
                sdkParamMap.put("sid", sid + "");
            }

            if (vid > 0) {
                sdkParamMap.put("vid", vid + "");
            }

            sdkParamMap.put("playType", "1");
            if (ft != -1) {
                sdkParamMap.put("ft", ft + "");
            }
            sdkParamMap.put("playMode",
                    ConfigUtil.getP2PPlaymode(context).equals("0") ? 0 + ""
                            : 1 + "");
            sdkParamMap.put("isstartedp2psdk",
                    p2pstart ? 1 + "" : 0 + "");
            sdkParamMap.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g"
                    : "wifi");
            sdkParamMap.put("limitDuration", "" + ConfigUtil.getDuration(context));
            sdkParamMap.put("type", "ppvod2");
            sdkParamMap.put("playProtocol", "m3u8|mp4");
            // A negative port means the local HTTP server is not available, so playback stops
            // before any stream is opened.
            short port = MediaSDK.getPort("http");
            //判断端口是否打开
            if (port < 0) {
                listener.onProgress(0);
                return;
            }
            sdkParamMap.put("port", port + "");
            sdkParamMap.put("curp2pnetmode", (p2pnet ? 1 : 0) + "");
            sdkParamMap.put("m3u8Softfts", "3|2|1|0");
            sdkParamMap.put("isaudio", ("0"));
            sdkParamMap.put("vvid", vvid);
            sdkParamMap.put("virtualmode", URLEncoder.encode("1"));
            sdkParamMap.put("viewfrom", viewFrom);
            PPStreamingSDK.ResponseInfo info = null;
            boolean isMediaSDKExcept = false;
            if (!isMediaSDKExcept || (isMediaSDKExcept && TextUtils.isEmpty(info.playUrl))) {
                info = openStream(context, sdkParamMap, 1);
            }

            if (info == null) {
                listener.onProgress(0);
                return;
            }
            // The bip text is parsed into PlayStats. Any positive error code stops playback before
            // the URL is used.
            PlayStats stats = new PlayStats(getBipInfo(info));
            if (stats != null && ParseUtil.parseInt(stats.getErrorCode()) > 0) {
                listener.onProgress(0);
                return;
            }

            if (info.playInfo != null && info.playUrl != null) {
                String videoUrl = getPlayUrl(info);
                // Reports the quality encoded in the returned URL when present, otherwise the
                // requested ft. For example, a request for 2 answered with "ft=1" reports 1.
                listener.onStateChanged(parseFormatType(videoUrl) > -1 ? parseFormatType(videoUrl) : ft);

                PlayInfo2 playInfo = createPlayInfo(context, info, bundleHeader);
                if (playInfo != null) {

                    listener.onPlayItemChanged(playInfo);
                    // Registers the program id, platform and play id with MediaSDK before the
                    // player is chosen.
                    MediaSDK.setPlayInfo(playInfo.program.id, plt, playInfo.getPlayId());
                    if (videoUrl != null && ismodem3u8) {
                        if (playMode != null) {
                            playMode.errorCode = "2";
                        }
                        listener.onPlayerClassChanged(ZalneRaVideoPlayer.class);
                    } else {
                        if (playMode != null) {
                            playMode.errorCode = "0";
                        }
                        listener.onPlayerClassChanged(null);
                    }

                    // playEndCode records the delivery format: 2 for an "m3u8?" URL, 0 for "mp4?".
                    // Any other URL leaves the field unchanged.
                    if (videoUrl != null && videoUrl.contains("m3u8?")) {
                        if (playMode != null) {
                            playMode.playEndCode = "2";
                        }
                    } else if (videoUrl != null && videoUrl.contains("mp4?")) {
                        if (playMode != null) {
                            playMode.playEndCode = "0";
                        }
                    }
                    if (playMode != null) {
                        playMode.isPlayStarted = p2pstart;
                    }
                    if (TextUtils.isEmpty(videoUrl)) {
                        listener.onProgress(0);
                        return;
                    } else {
                        // onPlayerError is called on the success path too, handing over the filled
                        // statistics just before onPlayStart.
                        listener.onPlayerError(playMode);

                        listener.onPlayStart(Uri.parse(videoUrl), streamHandle);
                    }

                } else {
                    listener.onProgress(0);
                    return;
                }

            } else {
                listener.onProgress(0);
                return;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            listener.onProgress(0);
            return;
        }
    }

    /**
     * Starts live or lookback playback on a PlayerControl. It works out an optional program time
     * window, builds live SDK parameters, and then either switches the open stream or opens a new
     * one. It then chooses the player class and quality and calls playAt. Failures set a status
     * tag and screen mode 0 instead of throwing.
     */
    public void playLiveVideo(final Context context, long sid, final String date, final String beginTime, final String endTime, final int currentPosition, int ft, String viewFrom, final boolean isReplay, PlayerControl mediaControllerPlayer) {
        final PlayerControl mVideoPlayer = mediaControllerPlayer;
        PlayStatistics playMode = mVideoPlayer.getPlayMode();
        int seektime = -1;
        try {
            if (mVideoPlayer == null || sid <= 0) {
                LogUtils.error("get play livevideo error " + sid);
                if (mVideoPlayer != null) {
                    mVideoPlayer.setScreenMode(0);
                }
                return;
            }
            LogUtils.error("ft:" + ft);
            long beginTime_i = 0;
            long endTime_i = 0;
            // Replays and calls with any missing date or time get no window (both values 0). A
            // parsed window is kept only when the program has already ended; a program still
            // running clears it. If the end time fails to parse after the begin time succeeded,
            // begin stays set and end stays 0, and neither bound is sent later.
            if (isReplay || TextUtils.isEmpty(beginTime)
                    || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(date)) {
                beginTime_i = endTime_i = 0;
            } else {
                try {
                    beginTime_i = ParseUtil.parseDate(date + " " + beginTime,
                            "yyyy-MM-dd HH:mm:ss").getTime();
                    endTime_i = ParseUtil.parseDate(date + " " + endTime,
                            "yyyy-MM-dd HH:mm:ss").getTime();
                    if (System.currentTimeMillis() > endTime_i) {
                        mVideoPlayer.setVolume((int) (endTime_i - beginTime_i));
                        if (mVideoPlayer.isAdShowing()
                                && currentPosition > 0) {
                            // With an ad showing and a positive position, the window start moves
                            // back from the end by that position. For example, an end of 7,200,000
                            // ms and a position of 60,000 give a start of 7,140,000.
                            beginTime_i = endTime_i - currentPosition;
                        }
                    } else {
                        beginTime_i = endTime_i = 0;
                    }
                } catch (Exception e) {
                }
            }
            // The current playback is paused before a new stream is requested.
            mVideoPlayer.pausePlayback();
            String videoUrl = null;
            boolean p2pstart = Helpers.startP2PEngine(context);
            boolean isOrderUnicom = UnicomCache.canOrderByUnicom(context);
            // When carrier ordering is possible, the type switches to the carrier value, the
            // protocol becomes "rtsp-es" and the RTSP port is used. Otherwise the stream uses m3u8
            // over the HTTP port.
            String orderState = UnicomCache.canOrderByUnicom(context) ? "ppliveunicom" : "zalnera3";
            HashMap<String, String> sdkParamMap = new HashMap<String, String>();
            sdkParamMap.put("cp", "1");
            sdkParamMap.put("ppType", PlayInfo2.getPlatform(context));
            if (!TextUtils.isEmpty(AccountPreferences.getLoginToken(context))) {
                sdkParamMap.put("token", AccountPreferences.getLoginToken(context));
            }
            sdkParamMap.put("sid", sid + "");
            sdkParamMap.put("playType", "2");
            if (ft != -1) {
                sdkParamMap.put("ft", ft + "");
            }

            sdkParamMap.put("playMode", "1");
            sdkParamMap.put("isstartedp2psdk", p2pstart ? 1 + "" : 0 + "");
            sdkParamMap.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g"
                    : "wifi");
            sdkParamMap.put("limitDuration", "" + ConfigUtil.getDuration(context));
            sdkParamMap.put("type", orderState);
            String protocol = isOrderUnicom ? "rtsp-es" : "m3u8";
            sdkParamMap.put("playProtocol", protocol);
            short port = protocol.contains("rtsp") ? MediaSDK.getPort("rtsp")
                    : MediaSDK.getPort("http");

            // A negative port aborts with status tag and screen mode 440.
            if (port < 0) {
                LogUtils.error("bad port " + port);
                playMode.setStatusTag("440");
                mVideoPlayer.setScreenMode(440);
                return;
            }
            sdkParamMap.put("port", port + "");
            sdkParamMap.put("curp2pnetmode", 1 + "");
            sdkParamMap.put("m3u8Softfts", "");
            // Window bounds are sent in whole seconds. For example, 3,600,000 ms becomes "3600". A
            // bound of 0 stays null and is not sent.
            String beginTime_s = beginTime_i != 0 ? ((beginTime_i / 1000) + "") : null;
            String endTime_s = endTime_i != 0 ? ((endTime_i / 1000) + "") : null;
            if (!TextUtils.isEmpty(beginTime_s)
                    && !TextUtils.isEmpty(endTime_s)) {
                sdkParamMap.put("beginTime", beginTime_s);
                sdkParamMap.put("endTime", endTime_s);
            }
            // A replay with a position seeks to position / 1000. Otherwise, with an ad showing or
            // carrier ordering, it seeks to the position, or to the window length when the
            // position is 0. For example, a 1,800,000 ms window with position 0 sends seekTime
            // "1800".
            if (isReplay && currentPosition != 0) {
                sdkParamMap.put("seekTime", (currentPosition / 1000) + "");
            } else if (mVideoPlayer.isAdShowing() || UnicomCache.canOrderByUnicom(context)) {
                seektime = currentPosition == 0 ? (int) (endTime_i - beginTime_i)
                        : currentPosition;
                sdkParamMap.put("seekTime", (seektime / 1000) + "");
            }
            sdkParamMap.put("isaudio", (mVideoPlayer.isAdShowing()) ? "1"
                    : "0");
            sdkParamMap.put("vvid", mVideoPlayer.getVvid());
            sdkParamMap.put("viewfrom", viewFrom);

            // advtime "30" is sent only while the player is playing and the window is not empty.
            String advTime = mVideoPlayer.isPlaying() ? "30" : null;
            advTime = (endTime_i - beginTime_i) == 0 ? null : advTime;
            if (!(advTime == null || advTime.equals(""))) {
                sdkParamMap.put("advtime", advTime);
            }


            PlayInfo2 playInfo = mVideoPlayer.getPlayItem();
            PPStreamingSDK.ResponseInfo info = null;
            try {
                // When the player is already live on the same program and a handle exists, the
                // open stream is switched to ft instead of opening a new one, and the current
                // playback is stopped. An empty URL from that switch falls back to a fresh open in
                // live mode 2.
                if (mVideoPlayer.isLive()
                        && playInfo != null
                        && ParseUtil.parseLong(playInfo.program.id) == sid
                        && hasStream()) {
                    info = getNextStreaming(context, ft);
                    mVideoPlayer.stopPlayback();
                }
                if (info == null || TextUtils.isEmpty(info.playUrl)) {
                    info = openStream(context, sdkParamMap,
                            2);
                }
                if (info == null) {
                    LogUtils.error("get boxplay error");
                    mVideoPlayer.setScreenMode(0);
                    return;
                }
                videoUrl = getPlayUrl(info);
                // A quality found in the returned URL replaces the requested ft, and later steps
                // use it for setDefinition and the bitrate lookup.
                if (parseFormatType(videoUrl) > -1) {
                    ft = parseFormatType(videoUrl);
                }

                PlayStats stats = new PlayStats(getBipInfo(info));
                // A positive bip error code is reported and stored as the status tag, then
                // playback stops with screen mode 0.
                if (stats != null && ParseUtil.parseInt(stats.getErrorCode()) > 0) {
                    if (playMode != null) {
                        if (stats.getErrorCode() != null && !stats.getErrorCode().equals("")) {
                            reportError(context, stats);
                            playMode.setStatusTag(stats.getErrorCode());
                        }
                    }
                    mVideoPlayer.setScreenMode(0);
                    return;
                }
                // The header platform is built for phone.android with the account's VIP flag,
                // rather than taken from PlayInfo2.getPlatform.
                String plt = PlayInfo2.buildCodeName("phone.android", false, AccountManager.isVip(context), false);
                Bundle bundleHeader = new Bundle();

                if (!TextUtils.isEmpty(mVideoPlayer.getVvid())
                        && !TextUtils.isEmpty(plt)) {
                    bundleHeader.putString("type", plt);
                    bundleHeader.putString("vvid", mVideoPlayer.getVvid());
                }
                bundleHeader.putString("sv", DataService.getLocalVersionName(context));
                playInfo = createPlayInfo(context, info, bundleHeader);
                if (playInfo != null) {
                    mVideoPlayer.setPlayItem(playInfo);
                }

            } catch (Exception e) {
                mVideoPlayer.stopPlayback();
                LogUtils.error("~~stream sdk crash" + e.toString());
            }

            // With an ad showing, ZalneRaVideoPlayer is used only below Honeycomb. Without an ad,
            // an "m3u8?" URL selects it and anything else selects the default player (null).
            if (mVideoPlayer.isAdShowing()) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    if (playMode != null) {
                        playMode.errorCode = "2";
                    }
                    mVideoPlayer.setPlayerClass(ZalneRaVideoPlayer.class);
                } else {
                    mVideoPlayer.setPlayerClass(null);
                }
            } else {
                if (videoUrl != null
                        && videoUrl.contains("m3u8?")) {
                    if (playMode != null) {
                        playMode.errorCode = "2";
                    }
                    mVideoPlayer.setPlayerClass(ZalneRaVideoPlayer.class);
                } else {
                    if (playMode != null) {
                        playMode.errorCode = "0";
                    }
                    mVideoPlayer.setPlayerClass(null);

                }
            }

            // Carrier-ordered streams always record playEndCode 1, whatever the URL format.
            if (isOrderUnicom) {
                if (playMode != null) {
                    playMode.playEndCode = "1";
                }
            } else {
                if (videoUrl != null
                        && videoUrl.contains("m3u8?")) {
                    if (playMode != null) {
                        playMode.playEndCode = "2";
                    }
                } else if (videoUrl != null
                        && videoUrl.contains("mp4?")) {
                    if (playMode != null) {
                        playMode.playEndCode = "0";
                    }
                }
            }
            if (playMode != null) {
                playMode.isPlayStarted = p2pstart;
            }
            // Playback needs play info, a known quality and a bitrate item for that quality. If
            // any is missing, it ends with screen mode 0.
            StreamItem streamItem = playInfo != null ? playInfo.getBitrateItem(ft) : null;
            if (playInfo == null || ft == -1 || streamItem == null) {
                LogUtils.error("boxPlay == null||ft == -1");
                mVideoPlayer.seekTo(streamHandle);
                mVideoPlayer.setScreenMode(0);
            } else {

                int dacTag = MeetSDK.getCpuArchNumber();
                if (playMode != null) {
                    playMode.dacTag = Integer.toString(dacTag);
                    // Phase 40 marks that the stream was resolved and playback is about to start.
                    playMode.setPhase(40);
                }
                mVideoPlayer.setDefinition(ft);
                RateInfo rateInfo = playInfo.findStream(ft);
                if (TextUtils.isEmpty(videoUrl)) {
                    if (playMode != null) {
                        playMode.setStatusTag("1");

                    }
                    mVideoPlayer.setScreenMode(0);

                } else {
                    if (rateInfo != null && playMode != null) {
                        // The host of the matching rate entry is recorded as the recommended
                        // source before playAt.
                        playMode.recommendSource = rateInfo.host;
                    }
                    mVideoPlayer.playAt(videoUrl, streamHandle);
                }

            }

        } catch (Exception e) {
            try {
                if (playMode != null) {
                    playMode.setStatusTag("1");
                }
                mVideoPlayer.setScreenMode(0);
            } catch (Exception e1) {
            }
            LogUtils.error("live video error->" + e);
        }
    }

    /**
     * Plays a PlayItem. It makes sure a channel detail with videos exists (fetching it when not
     * full screen) and picks the video. It then builds on-demand SDK parameters, with extra fields
     * for virtual videos, and opens or switches the stream. Player class and quality are chosen
     * from the response. Full-screen mode uses the cloud-play platform, cp 2 and the item's play
     * code.
     */
    public void playItem(final Context context, PlayItem playItem, int ft, PlayerControl mediaControllerPlayer) {
        final PlayerControl mVideoPlayer = mediaControllerPlayer;
        PlayStatistics playMode = mVideoPlayer.getPlayMode();
        try {
            int dacTag = MeetSDK.getCpuArchNumber();
            if (playMode != null) {
                playMode.dacTag = Integer.toString(dacTag);
            }

            // Entertainment virtual videos get their site id and vid tagged into the statistics
            // right away. The same tags are set again later for every virtual video.
            if (playItem.video != null && playItem.video.isEntertainment()
                    && playItem.video.isVirtual() && playMode != null) {
                playMode.dacExtra2 = "0";
                playMode.dacExtra3 = String.valueOf(playItem.video
                        .getSiteId());
                playMode.dacLong1 = playItem.video.getVid();
            }

            ChannelDetail channelDetail = null;
            if (playItem.channelInfo instanceof ChannelDetail) {
                channelDetail = (ChannelDetail) playItem.channelInfo;
            }

            // Outside full screen, a missing or empty detail is fetched by the channel's vid.
            // Phase 20 marks this lookup.
            if (!mVideoPlayer.isFullScreen()
                    && (channelDetail == null || channelDetail.getVideos() == null || channelDetail
                    .getVideos().isEmpty())) {

                int retry = 0;
                if (playMode != null) {
                    playMode.setPhase(20);
                }
                // retry++ < 2 runs the body at most twice. A fetch exception tags 411 and lets the
                // loop try again.
                while (retry++ < 2) {

                    try {
                        channelDetail = DataService.get(context)
                                .getChannelDetailByVid(
                                        playItem.channelInfo.getVid());
                    } catch (Exception e) {
                        LogUtils.error(e.toString(), e);
                        if (playMode != null) {
                            playMode.setStatusTag("411");
                        }

                    }
                    if (channelDetail != null
                            && channelDetail.getVideos() != null
                            && !channelDetail.getVideos().isEmpty()) {
                        playItem.channelInfo = channelDetail;
                        break;
                    } else {
                        LogUtils.error("获取详情失败");
                    }
                }
            }

            // After the retries, outside full screen, a null detail stops with tag 412 and an
            // empty video list stops with tag 410.
            if (!mVideoPlayer.isFullScreen()
                    && (channelDetail == null
                    || channelDetail.getVideos() == null
                    || channelDetail.getVideos().isEmpty())) {
                LogUtils.error("获取详情错误");
                int error_detail_null;
                error_detail_null = channelDetail == null ? 412
                        : 410;
                if (playMode != null) {
                    playMode.setStatusTag(error_detail_null + "");
                }
                mVideoPlayer.setScreenMode(0);
                return;
            }
            // Video choice: with no video, the first video of the detail is used. A virtual video
            // is kept as it is. Any other video is looked up by vid in the detail, falling back to
            // the first video when not found.
            Video video = playItem.video;
            if (video == null) {
                if (channelDetail != null) {
                    playItem.video = video = channelDetail.getVideos().get(0);
                }

            } else if (video != null && video.isVirtual()) {
                playItem.video = video;
            } else if (channelDetail != null) {
                video = channelDetail.findVideo(video.getVid());
                video = video != null ? video : channelDetail.getVideos().get(
                        0);
                playItem.video = video;
            }

            if (!mVideoPlayer.isFullScreen() && playItem.video == null) {
                LogUtils.error("playItem.video == null");
                if (playMode != null) {
                    playMode.setStatusTag("411");
                }
                mVideoPlayer.setScreenMode(0);
                return;
            }

            if (playItem.video != null && playItem.video.isVirtual()) {
                if (playMode != null) {
                    playMode.dacExtra2 = "0";
                    playMode.dacExtra3 = String.valueOf(playItem.video
                            .getSiteId());
                    playMode.dacLong1 = playItem.video.getVid();
                }

            } else {
                if (playMode != null) {
                    playMode.dacExtra2 = "1";
                }
            }

            PlayInfo2 playInfo = mVideoPlayer.getPlayItem();

            String plt = PlayInfo2.getPlatform(context);

            // Full screen overrides the platform with the cloud-play name; that name is used for
            // the headers, ppType and MediaSDK registration.
            if (mVideoPlayer.isFullScreen()) {
                plt = "phone.android.cloudplay";
            }
            Bundle bundleHeader = new Bundle();

            if (!TextUtils
                    .isEmpty(mVideoPlayer.getVvid())
                    && !TextUtils.isEmpty(plt)) {
                bundleHeader.putString("type", plt);
                bundleHeader.putString("vvid",
                        mVideoPlayer.getVvid());
            }
            bundleHeader.putString("sv", DataService
                    .getLocalVersionName(context));
            // The value from getPosition serves as the current quality here; -1 falls back to the
            // ft argument.
            int currentFt = mVideoPlayer.getPosition();
            currentFt = currentFt == -1 ? ft : currentFt;
            LogUtils.error("ft:" + currentFt);
            boolean p2pstart = Helpers.startP2PEngine(context);
            boolean p2pnet;
            if (NetworkUtils.isMobileNetwork(context)
                    && 1 == ConfigUtil
                    .get3GP2pNetMode(context)) {
                p2pnet = true;

            } else if (1 == ConfigUtil
                    .getP2pNetMode(context)) {
                p2pnet = true;
            } else {
                p2pnet = false;
            }
            String hlsmode = ConfigUtil.getP2PPlaymode(context);

            boolean ismodem3u8 = "1".equals(hlsmode) || "5".equals(hlsmode) || "4".equals(hlsmode);
            HashMap<String, String> sdkParamMap = new HashMap<String, String>();
            sdkParamMap.put("ppType", plt);
            int cp = mVideoPlayer.isFullScreen() ? 2 : 1;
            // Full screen always sends the token, even when empty, together with the channel's
            // play code. Otherwise the token is sent only when it is not empty.
            if (mVideoPlayer.isFullScreen()) {
                sdkParamMap.put("token",
                        AccountPreferences.getLoginToken(context));
                sdkParamMap.put("playStr", playItem.channelInfo.getPlayCode());
            } else {
                if (!TextUtils.isEmpty(AccountPreferences
                        .getLoginToken(context))) {
                    sdkParamMap.put("token",
                            AccountPreferences.getLoginToken(context));
                }
            }
            sdkParamMap.put("cp", cp + "");
            long sid = playItem.channelInfo.getVid();

            // sid comes from the channel's vid and must be positive, or playback stops with screen
            // mode 0.
            if (sid <= 0) {
                LogUtils.debug("~~ stream bad sid " + sid);
                mVideoPlayer.setScreenMode(0);
                return;
            }

            sdkParamMap.put("sid", sid + "");

            // Virtual videos send their extid as vid, and an empty extid stops playback with tag
            // and screen mode 430. Other videos send their numeric vid.
            String vid = playItem.video.isVirtual() ? playItem.video.extid
                    : ("" + playItem.video.vid);
            if (playItem.video.isVirtual()
                    && (vid == null || "".equals(vid))) {
                LogUtils.debug("~~ stream bad virtual channel extid " + vid);
                playMode.setStatusTag("430");
                mVideoPlayer.setScreenMode(430);
                return;
            }

            sdkParamMap.put("vid", vid);

            sdkParamMap.put("playType", "1");
            if (currentFt != -1) {
                sdkParamMap.put("ft", currentFt + "");
            }
            sdkParamMap.put("playMode",
                    ConfigUtil.getP2PPlaymode(context).equals("0") ? 0 + ""
                            : 1 + "");
            sdkParamMap.put("isstartedp2psdk",
                    p2pstart ? 1 + "" : 0 + "");
            sdkParamMap.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g"
                    : "wifi");
            sdkParamMap.put("limitDuration", "" + ConfigUtil.getDuration(context));
            sdkParamMap.put("type", "ppvod2");
            sdkParamMap.put("playProtocol", "m3u8|mp4");
            short port = MediaSDK.getPort("http");
            if (port < 0) {
                LogUtils.error("bad port " + port);
                playMode.setStatusTag("440");
                mVideoPlayer.setScreenMode(440);
                return;
            }
            sdkParamMap.put("port", port + "");
            sdkParamMap.put("curp2pnetmode", (p2pnet ? 1 : 0) + "");
            sdkParamMap.put("m3u8Softfts", "3|2|1|0");

            sdkParamMap.put("isaudio", mVideoPlayer.isAdShowing() ? "1"
                    : "0");
            // Only virtual videos send v_url, siteid and virtualid. v_url is encoded here because
            // openStream adds values without encoding.
            String v_url = playItem.video.isVirtual() ? playItem.video.url
                    : null;
            if (!TextUtils.isEmpty(v_url)) {
                sdkParamMap.put("v_url", URLEncoder.encode(v_url));
            }
            sdkParamMap.put("vvid", mVideoPlayer.getVvid());

            sdkParamMap.put("virtualmode", URLEncoder.encode("1"));
            String siteid = playItem.video.isVirtual() ? (""
                    + playItem.video.siteId) : null;
            if (!TextUtils.isEmpty(siteid)) {
                sdkParamMap.put("siteid", siteid);
            }

            String virtualid = playItem.video.isVirtual() ? (""
                    + playItem.video.vid) : null;
            if (!TextUtils.isEmpty(virtualid)) {
                sdkParamMap.put("virtualid", virtualid);
            }

            String cataId = channelDetail != null ? channelDetail.cataId
                    : null;
            if (!TextUtils.isEmpty(cataId)) {
                sdkParamMap.put("cataId", cataId);
            }

            String type = channelDetail != null ? channelDetail.getType()
                    : null;
            if (!TextUtils.isEmpty(type)) {
                sdkParamMap.put("videoType", type);
            }
            sdkParamMap.put("viewfrom", playItem.channelType);
            // Unlike the live path, advtime here depends only on whether the player is currently
            // playing.
            String advTime = mVideoPlayer.isPlaying() ? "30" : null;
            if (!(advTime == null || advTime.equals(""))) {
                sdkParamMap.put("advtime", advTime);
            }

            PPStreamingSDK.ResponseInfo info = null;

            // A live player already showing this video's program switches the open stream to ft
            // instead of opening a new one. An empty result falls back to a fresh open in mode 1.
            if (mVideoPlayer.isLive()
                    && playInfo != null
                    && ParseUtil.parseInt(playInfo.program.id) == playItem.video
                    .getVid()) {
                info = getNextStreaming(context, ft);
                mVideoPlayer.stopPlayback();

            }

            if (info == null || TextUtils.isEmpty(info.playUrl)) {
                info = openStream(context, sdkParamMap, 1);
            }

            if (info == null) {
                LogUtils.error("get responseinfo error");
                mVideoPlayer.setScreenMode(0);
                return;
            }

            PlayStats stats = new PlayStats(getBipInfo(info));
            if (stats != null && ParseUtil.parseInt(stats.getErrorCode()) > 0) {
                if (playMode != null) {
                    if (stats.getErrorCode() != null && !stats.getErrorCode().equals("")) {
                        reportError(context, stats);
                        playMode.setStatusTag(stats.getErrorCode());
                    }
                }
                mVideoPlayer.setScreenMode(0);
                return;
            }

            if (info.playInfo != null && info.playUrl != null) {
                String videoUrl = getPlayUrl(info);
                if (parseFormatType(videoUrl) > -1) {
                    currentFt = parseFormatType(videoUrl);
                }
                mVideoPlayer.setDefinition(currentFt);
                // For virtual videos with a "record.m3u8" URL, the matching segm4u entry is
                // registered under the virtual id. Non-virtual videos get a PlayInfo2 built and
                // set on the player instead, and a null result stops playback.
                if (playItem.video.isVirtual()) {
                    if (videoUrl != null
                            && videoUrl.contains("record.m3u8")) {
                        String info_2 = getSegmentInfo(info, currentFt, videoUrl);
                        LogUtils.error("~~sdk segm4u" + info_2);
                        MediaSDK.setPlayInfo(video.getVirtualID(),
                                "phone.android",
                                info_2);
                    }
                } else {
                    PlayInfo2 boxPlay = createPlayInfo(context, info, bundleHeader);
                    if (boxPlay == null) {
                        LogUtils.error("~~boxplay is null");
                        mVideoPlayer.setScreenMode(0);
                        return;
                    }
                    mVideoPlayer.setPlayItem(boxPlay);
                    MediaSDK.setPlayInfo(boxPlay.program.id, plt, boxPlay.getPlayId());
                }

                // Non-virtual "record.m3u8" URLs are passed to setTitle.
                if (!playItem.video.isVirtual()
                        && !TextUtils.isEmpty(videoUrl)
                        && videoUrl.contains("record.m3u8")) {
                    mVideoPlayer.setTitle(videoUrl);
                }

                if (mVideoPlayer.isAdShowing()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        if (playMode != null) {
                            playMode.errorCode = "2";
                        }
                        mVideoPlayer.setPlayerClass(ZalneRaVideoPlayer.class);
                    } else {
                        mVideoPlayer.setPlayerClass(null);

                    }
                } else {
                    // Without an ad, the HLS play mode (not the URL) decides whether
                    // ZalneRaVideoPlayer is used.
                    if (videoUrl != null && ismodem3u8) {
                        if (playMode != null) {
                            playMode.errorCode = "2";
                        }
                        mVideoPlayer.setPlayerClass(ZalneRaVideoPlayer.class);
                    } else {
                        if (playMode != null) {
                            playMode.errorCode = "0";
                        }
                        mVideoPlayer.setPlayerClass(null);
                    }
                }

                if (videoUrl != null && videoUrl.contains("m3u8?")) {
                    if (playMode != null) {
                        playMode.playEndCode = "2";
                    }
                } else if (videoUrl != null && videoUrl.contains("mp4?")) {
                    if (playMode != null) {
                        playMode.playEndCode = "0";
                    }
                }
                if (playMode != null) {
                    playMode.isPlayStarted = p2pstart;
                }
                // An empty play URL at this point is tagged 420 and ends in screen mode 0.
                if (TextUtils.isEmpty(videoUrl)) {
                    LogUtils.error("TextUtils.isEmpty(videoUrl)");
                    if (playMode != null) {
                        playMode.setStatusTag("420");
                    }
                    mVideoPlayer.setScreenMode(0);
                } else {
                    mVideoPlayer.play(Uri.parse(videoUrl), streamHandle);
                }

            } else {
                LogUtils.error("get boxplay error");
                mVideoPlayer.setScreenMode(0);
                return;
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            try {
                if (playMode != null) {
                    playMode.setStatusTag("1");
                }
                mVideoPlayer.setScreenMode(0);
            } catch (Exception e2) {
            }
        }
    }

    /**
     * Stops the stopwatch and reports only detail errors (codes 410 to 414) and play errors (420
     * to 426). Any other code returns right after the stopwatch stops, so nothing is reported. For
     * reported codes, the duration is recorded under tag 15 and an error report is sent with the
     * resolved request IP.
     */
    public void reportError(Context context, PlayStats stats) {
        sdkStats.stop(true);
        ErrorType type = ErrorType.DetailError;

        if (ParseUtil.parseInt(stats.errorCode) >= 410
                && ParseUtil.parseInt(stats.errorCode) <= 414) {
            type = ErrorType.DetailError;

        } else if (ParseUtil.parseInt(stats.errorCode) >= 420
                && ParseUtil.parseInt(stats.errorCode) <= 426) {
            type = ErrorType.PlayError;
        } else {
            return;
        }
        DacReporter.recordDuration(15, sdkStats);

        if (context != null) {
            String ip = null;
            // Resolves the request domain to its first address. If the lookup throws, ip keeps the
            // domain name and the report still goes out.
            try {
                ip = stats.getReqDomain();
                InetAddress[] addrs = InetAddress.getAllByName(ip);

                if (addrs != null && addrs.length > 0) {
                    ip = addrs[0].getHostAddress();
                }
            } catch (Exception e) {
                LogUtils.error(e.toString().trim());
            }
            try {

                ErrorReport errorReport = new ErrorReport(XmlRequestTask.buildRequestInfo(context));
                errorReport.category = "1";
                String detailCost = stats.detailCost;

                // Detail errors report the detail cost and play errors report the play cost.
                detailCost = type == ErrorType.DetailError ? stats.detailCost
                        : stats.playCost;
                // Nine fields joined by "::", with the last three always empty and nulls turned
                // into "". For example, uri "u", cost "120", code "404", address A, cache "HIT"
                // and length "0" give "u::120::404::A::HIT::0::::::".
                errorReport.content = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", stats.reqUri, detailCost == null ? "" : detailCost, stats.responseCode != null ? stats.responseCode : "", ip != null ? ip : "", stats.xCache != null ? stats.xCache : "", stats.contentLength != null ? stats.contentLength
                        : "", "", "", "");
                LogUtils.error("+++error resquest->" + errorReport.content);
                DacReporter.create(context).send(errorReport);
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }


    /**
     * Clears the handle first, so hasStream is false at once, then closes the old handle on a new
     * thread through StreamCloser. It does nothing when no positive handle is open.
     */
    public void release() {
        long previousStreamHandle = streamHandle;
        streamHandle = 0;
        if (previousStreamHandle > 0) {
            new Thread(new StreamCloser(this, previousStreamHandle)).start();
        }
    }


}
