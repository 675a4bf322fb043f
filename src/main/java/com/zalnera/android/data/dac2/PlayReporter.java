/*
 * Builds recommendation click and show reports as ShareInfo objects and sends them as HTTP GET
 * requests on new background threads. Each build method creates a ShareInfoWrapper and fills the
 * shared device, account, user-type, version, platform and scene fields through fillCommonFields.
 * It then sets its action and content fields and returns the wrapped ShareInfo. sendCompactRequest
 * and sendFullRequest each start one thread that calls sendRequest, which encodes the fields into
 * the query string and logs the response data. The user type comes from a static cache shared by
 * every instance.
 */
package com.zalnera.android.data.dac2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.way.WayInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TelephonyUtils;

import java.net.URLEncoder;

public class PlayReporter {
    private Context context;
    /**
     * Static, so every PlayReporter shares it; it stays -1 until a WayInfo has been read, a value
     * the ut clamp in sendRequest would turn into 0.
     */
    private static int cachedVersion = -1;// 用户类型
    private static long lastFetchTime = 0;

    public PlayReporter(Context context) {
        this.context = context;
    }

    /**
     * Joins the publish times of the subject's items with commas, so times 10 and 20 give "10,20";
     * a null subject or a zero count gives "".
     */
    private String joinChannelIds(SubjectInfo subjectInfo) {
        if (subjectInfo == null || subjectInfo.getCount() == 0)
            return "";

        StringBuilder sb = new StringBuilder();
        for (VideoItem item : subjectInfo.getItems()) {
            sb.append(item.getPublishTime()).append(",");
        }
        // Drops the trailing comma left by the loop.
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Runs on the worker threads. Each value is URL-encoded as UTF-8, and null or empty fields are
     * sent with an empty value, so every key is still present.
     */
    final void sendRequest(ShareInfo info, boolean skipSenseFields) {
        try {
            if (info != null) {
                StringBuilder strbuff = new StringBuilder(
                        "http://plt.data.example/frontendrec/1.html");
                strbuff.append("?");
                strbuff.append("puid=").append(TextUtils.isEmpty(info.puid) ? "" : URLEncoder.encode(info.puid, "UTF-8")).append("&");
                strbuff.append("vip=").append(TextUtils.isEmpty(info.vip) ? "" : URLEncoder.encode(info.vip, "UTF-8")).append("&");
                strbuff.append("uid=").append(TextUtils.isEmpty(info.uid) ? "" : URLEncoder.encode(info.uid, "UTF-8")).append("&");
                // ut parses userType with fallback 1 and clamps it into 0..2, so "5" becomes 2 and
                // "-1" becomes 0.
                int type = ParseUtil.parseInt(info.userType,1);
                type = type > 2 ? 2 : type<0 ? 0 : type ;
                strbuff.append("ut=" + type + "&");
                strbuff.append("sv=").append(TextUtils.isEmpty(info.shareVersion) ? "" : URLEncoder.encode(info.shareVersion, "UTF-8")).append("&");
                strbuff.append("plt=").append(TextUtils.isEmpty(info.platform) ? "" : URLEncoder.encode(info.platform, "UTF-8")).append("&");
                strbuff.append("act=").append(TextUtils.isEmpty(info.action) ? "" : URLEncoder.encode(info.action, "UTF-8")).append("&");
                strbuff.append("sc=").append(TextUtils.isEmpty(info.scene) ? "" : URLEncoder.encode(info.scene, "UTF-8")).append("&");
                strbuff.append("chnCurID=").append(TextUtils.isEmpty(info.chnCurId) ? "" : URLEncoder.encode(info.chnCurId, "UTF-8")).append("&");
                strbuff.append("chnCurTitle=").append(TextUtils.isEmpty(info.chnCurTitle) ? "" : URLEncoder.encode(info.chnCurTitle, "UTF-8")).append("&");
                strbuff.append("uuid=").append(TextUtils.isEmpty(info.uuid) ? "": URLEncoder.encode(info.uuid, "UTF-8")).append("&");

                // Compact mode stops here, leaving out jump, chn, title, chnAll, chnNum, rk, al
                // and vsc.
                if (!skipSenseFields) {
                    strbuff.append("jump=").append(TextUtils.isEmpty(info.jumpUrl) ? "" : URLEncoder.encode(info.jumpUrl, "UTF-8")).append("&");

                    strbuff.append("chn=").append(TextUtils.isEmpty(info.chn) ? "" : URLEncoder.encode(info.chn, "UTF-8")).append("&");
                    strbuff.append("title=").append(TextUtils.isEmpty(info.title) ? "" : URLEncoder.encode(info.title, "UTF-8")).append("&");
                    //全局
                    strbuff.append("chnAll=").append(TextUtils.isEmpty(info.chnAll) ? "" : URLEncoder.encode(info.chnAll, "UTF-8")).append("&");
                    strbuff.append("chnNum=").append(TextUtils.isEmpty(info.chnNum) ? "" : URLEncoder.encode(info.chnNum, "UTF-8")).append("&");

                    strbuff.append("rk=").append(TextUtils.isEmpty(info.rankKey) ? "" : URLEncoder.encode(info.rankKey, "UTF-8")).append("&");
                    strbuff.append("al=").append(TextUtils.isEmpty(info.albumKey) ? "" : URLEncoder.encode(info.albumKey, "UTF-8")).append("&");
                    strbuff.append("vsc=").append(TextUtils.isEmpty(info.videoSortCode) ? "" : URLEncoder.encode(info.videoSortCode, "UTF-8")).append("&");
                }

                // Removes the final '&'; at least one pair is always appended, so the builder
                // never ends at '?'.
                strbuff.deleteCharAt(strbuff.length() - 1);

                // The response data is only logged, and any exception from encoding or the request
                // is caught and dropped, so a failed send leaves no trace outside this method.
                LogUtils.info("recommend dac response code->" + HttpUtils.httpGet(strbuff.toString(), null).getData());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run before the caller's own setters, since it sets scene to "4" and callers override it
     * afterwards.
     */
    private void fillCommonFields(ShareInfoWrapper info) {
        info.setPuid(TelephonyUtils.getDeviceId(context));//设备号
        // vip is "2" for a logged-in VIP, "1" for other logged-in users and "0" when logged out;
        // in the logged-out case uid falls back to the device id.
        if (AccountPreferences.getLogin(context)) {
            if (AccountPreferences.isVip(context)) {
                info.setVip("2");// 用户类型
            } else {
                info.setVip("1");// 用户类型
            }
            info.setUid(AccountPreferences.getUsername(context));// 用户账户
        } else {
            info.setVip("0");// 用户类型
            info.setUid(TelephonyUtils.getDeviceId(context));
        }

        String versionId = "" + refreshCachedVersion();
        info.setUserType(versionId);
        info.setShareVersion(DataCommon.getVersionName(context));//软件版本
        info.setPlatform(getPlatformCode());//平台编码
        info.setScene("4");//场景
    }

    // re-reads the cached value at most every 10 seconds
    private int refreshCachedVersion() {
        // lastFetchTime is stamped before the lookup, so a null WayInfo keeps the old cached value
        // and the lookup is not retried for another 10000 ms.
        if (lastFetchTime == 0 || SystemClock.elapsedRealtime() - lastFetchTime > 10000) {
            lastFetchTime = SystemClock.elapsedRealtime();
            WayInfo wayInfo = AccountDatabase.getInstance(context).getWayInfo();
            if (wayInfo != null) {
                cachedVersion = wayInfo.userType;
            }
        }
        return cachedVersion;
    }

    public ShareInfo buildClickRequest(ChannelInfo currentChannel, SubjectInfo subjectInfo, VideoItem videoItem, String channelIds, int tag) {
        return buildClickRequestWithTag(currentChannel, subjectInfo, videoItem, channelIds, tag, null);
    }

    /**
     * A non-null scene replaces the default "4" after fillCommonFields; null keeps the default.
     */
    public ShareInfo buildClickRequestWithTag(ChannelInfo currentChannel, SubjectInfo subjectInfo, VideoItem videoItem, String channelIds, int tag, String scene) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        fillCommonFields(info);
        if (scene != null) {
            info.setScene(scene);
        }
        info.setAction("clkd");
        info.setJumpUrl("2");
        // chn is the clicked item's publish time and title is its picture URL, the same kind of
        // value joinChannelIds puts into chnAll.
        info.setChn(String.valueOf(videoItem.getPublishTime()));
        info.setTitle(videoItem.getPicUrl());
        info.setChnAll(channelIds);//以逗号分割
        info.setChnNum(String.valueOf(subjectInfo.getCount()));
        info.setChnCurId(String.valueOf(currentChannel.getVid()));//视频ID
        info.setChnCurTitle(currentChannel.getTitle());//视频标题

        info.setUuid(subjectInfo.getId());
        info.setRankKey("" + tag);
        info.setAlbumKey(videoItem.getName());
        // vsc is the literal text "null", not a null reference, so it is encoded and sent as those
        // four letters.
        info.setVideoSortCode("null");//列表区别

        return info.getInfo();
    }

    /**
     * Same click report without a current channel: chnAll is derived from the subject, the
     * current-channel id and title are sent empty, and the numeric scene always replaces the
     * default.
     */
    public ShareInfo buildClickRequestLite(SubjectInfo subjectInfo, VideoItem videoItem, int tag, int scene) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        fillCommonFields(info);
        info.setAction("clkd");
        info.setJumpUrl("2");
        info.setScene(scene + "");
        info.setChn(String.valueOf(videoItem.getPublishTime()));
        info.setTitle(videoItem.getPicUrl());
        info.setChnAll(joinChannelIds(subjectInfo));//以逗号分割
        info.setChnNum(String.valueOf(subjectInfo.getCount()));
        info.setChnCurId("");//视频ID
        info.setChnCurTitle("");//视频标题

        info.setUuid(subjectInfo.getId());
        info.setRankKey("" + tag);
        info.setAlbumKey(videoItem.getName());
        info.setVideoSortCode("null");//列表区别

        return info.getInfo();
    }

    /**
     * Show report that sets only the action and current-video fields on top of the common ones, so
     * the scene stays "4".
     */
    public ShareInfo buildShowRequest(String vid, String videoName, String channelListId) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        fillCommonFields(info);
        info.setAction("show");
        info.setChnCurId(vid);//视频ID
        info.setChnCurTitle(videoName);//视频标题
        info.setUuid(channelListId);

        return info.getInfo();
    }
    //展示位置
    public ShareInfo buildShowRequestWithPosition(String vid,String videoName,String channelListId,int pos) {
        ShareInfoWrapper info = new ShareInfoWrapper();
        fillCommonFields(info);
        info.setAction("show");
        info.setScene(pos+"");
        info.setChnCurId(vid);//视频ID
        info.setChnCurTitle(videoName);//视频标题
        info.setUuid(channelListId);

        return info.getInfo();
    }

    /**
     * Maps DataCommon.platform to the reporting platform code; phone builds, IPHONE3 included,
     * give "aph", and any unlisted platform gives "unknown".
     */
    public String getPlatformCode() {
        String channel;
        switch (DataCommon.platform) {
            case ANDROID_PHONE:
            case ANDROID3:
            case IPHONE3:
                channel = "aph"; // 对应DAC平台表“手机客户端”
                break;
            case ANDROID_PAD:
                channel = "apd";// 对应DAC平台表“Pad客户端”
                break;
            case SILVERLIGHT:
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
                channel = "atv";// 对应DAC平台表“嵌入式播放器”
                break;
            case PPBOX:
                channel = "box";// 对应DAC平台表“机顶盒端”
                break;
            default:
                channel = "unknown";
                break;
        }
        return channel;
    }

    /**
     * Each call starts a new thread with no queue, so the order in which requests go out is not
     * guaranteed.
     */
    public void sendCompactRequest(ShareInfo info) {
        new CompactRequestThread(this, info).start();
    }

    public void sendFullRequest(ShareInfo info) {
        new FullRequestThread(this, info).start();
    }

    /**
     * Delegates to the full request, with all fields included.
     */
    public void send(ShareInfo info) {
        sendFullRequest(info);
    }

    /**
     * Delegates to buildClickRequest, passing the ChannelDetail where a ChannelInfo is expected.
     */
    public ShareInfo buildData(ChannelDetail channel, SubjectInfo subjectInfo, VideoItem videoItem, String channelIds, int tag) {
        return buildClickRequest(channel, subjectInfo, videoItem, channelIds, tag);
    }
}
