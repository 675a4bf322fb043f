/*
 * Receives view intents carrying a web jump link, forwards them to the matching in-app screen, and
 * always finishes. isJumpUri decides whether a URI is handled, and buildJumpUrl rewrites it into a
 * normalized link with defaults. onCreate reads that link to pick the target: a sports live link
 * goes to the half-screen player, play mode 1 goes to the video player, and modes 2 and 3 go to a
 * detail screen. A sing-to-fame marker in the extra parameter diverts modes 2 and 3 to their own
 * page.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;
import com.zalnera.androidphone.utils.UrlUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 处理网页跳转链接的代理Activity
 *
 */
public class WebJumpProxyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Links that fail isJumpUri start nothing; the activity just finishes below.
        if (isJumpUri(uri)) {
            String jumpurl = buildJumpUrl(uri);
            // Later query lookups use the rebuilt link, so defaults such as cp=1, playmode=1 and
            // viewfrom=26 are already filled in.
            Uri newUri = Uri.parse(jumpurl);
            LogUtils.info("jumpurl:" +jumpurl);

            if (isSportsLivePlay(newUri)) {
                String extra = newUri.getQueryParameter("extra");
                int viewfrom = -1;
                try {
                    // The extra value is decoded once more and prefixed with '?', so it reads as a
                    // query string appended to the player link. If decoding throws, extra keeps
                    // its raw value without the prefix and viewfrom stays -1, because its parse
                    // comes after the decode in the same try.
                    extra = '?' + URLDecoder.decode(extra, "UTF-8");
                    viewfrom = ParseUtil.parseInt(newUri.getQueryParameter("viewfrom"), -1);
                } catch (Exception e) {
                    LogUtils.error("isSportsLivePlay error => " + e, e);
                }

                ChannelItem channelItem = new ChannelItem();
                channelItem.link = "app://aph.ixraren.com/v4/player/halfscreen" + extra;
                channelItem.target = "native";
                NavigationHelper.navigate(this, channelItem, viewfrom);

                // Returns right after finishing, so the play-mode dispatch below is skipped for
                // sports links.
                finish();
                return;
            }

            // 1: 播放页, 2: 详情页并显示播放器, 3: 详情页不显示播放器
            int playMode = ParseUtil.parseInt(newUri.getQueryParameter("playmode"),1);
            // Play modes other than 1, 2 and 3 match no case, so nothing is started.
            switch (playMode) {
                case 1:
                    Intent mIntent = new Intent();
                    mIntent.setClass(getApplicationContext(), VideoPlayerFragmentActivity.class);
                    mIntent.putExtra("playlink", jumpurl);
                    startActivity(mIntent);
                    break;
                case 2:
                case 3:
                    String type = newUri.getQueryParameter("type");
                    String channel_id = newUri.getQueryParameter("sid");
                    String video_id = newUri.getQueryParameter("vid");
                    // 独唱成名单独处理
                    if (handleSingToFame(newUri, jumpurl)) {
                        break;
                    }

                    if ("ppvod".equals(type)) {
                        Intent intent2 = new Intent(getApplicationContext(), ChannelDetailActivity.class);
                        intent2.putExtra("playlink", jumpurl);
                        // The detail info takes vid parsed with 0 as the default. The site id
                        // comes from sid, or from vid when sid is absent, and is set only when it
                        // parses above zero.
                        ChannelInfo channelInfo = new ChannelInfo(ParseUtil.parseLong(video_id, 0));
                        long cid = ParseUtil.parseLong(channel_id != null ? channel_id : video_id);
                        if (cid > 0) {
                            channelInfo.setSiteid(cid);
                        }
                        intent2.putExtra("detail", channelInfo);
                        // view_from is put as a parsed int in this branch, while the live branch
                        // puts the raw string, so the two receivers get different extra types for
                        // the same key.
                        intent2.putExtra("view_from", ParseUtil.parseInt(newUri.getQueryParameter("viewfrom")));
                        if (newUri.getQueryParameter("ru") != null) {
                            intent2.putExtra("ru_link", newUri.getQueryParameter("ru"));
                        }
                        if (newUri.getQueryParameter("zt") != null) {
                            intent2.putExtra("zt", newUri.getQueryParameter("zt"));
                        }
                        // Mode 3 opens the detail without the player (0); mode 2 shows it (1).
                        if (playMode == 3) {
                            intent2.putExtra("show_player", 0);
                        } else {
                            intent2.putExtra("show_player", 1);
                        }
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(getApplicationContext(), LiveDetailActivity.class);
                        intent2.putExtra("playlink", jumpurl);
                        ScheduleItem channel = new ScheduleItem();
                        // The live item id prefers sid and falls back to vid.
                        if (channel_id != null) {
                            channel.setVid(ParseUtil.parseInt(channel_id));
                        } else {
                            channel.setVid(ParseUtil.parseInt(video_id));
                        }
                        intent2.putExtra("video", channel);
                        intent2.putExtra("view_from", newUri.getQueryParameter("viewfrom"));
                        if (newUri.getQueryParameter("ru") != null) {
                            intent2.putExtra("ru_link", newUri.getQueryParameter("ru"));
                        }
                        if (newUri.getQueryParameter("zt") != null) {
                            intent2.putExtra("zt", newUri.getQueryParameter("zt"));
                        }
                        if (playMode == 3) {
                            intent2.putExtra("show_player", 0);
                        } else {
                            intent2.putExtra("show_player", 1);
                        }

                        startActivity(intent2);
                    }

                    break;
            }
        }
        // Reached on every path except the sports link, including URIs that are not jump links.
        finish();
    }


    /**
     * A null URI is never a jump link, and a sports live link always is. Otherwise the URI must
     * carry a type parameter, and the one scheme compared below is rejected outright when it has
     * none of sid, vid or channel_id.
     */
    public static boolean isJumpUri(Uri uri){
        if(uri!=null){
            if (isSportsLivePlay(uri)) return true;

            String channel_id = uri.getQueryParameter("sid");
            String video_id = uri.getQueryParameter("vid");
            String pid = uri.getQueryParameter("channel_id");

            // pptv 协议且不带任何 id 时不处理
            if ("pptv".equalsIgnoreCase(uri.getScheme()) && channel_id == null && video_id == null && pid == null) {
                return false;
            }
            String type = uri.getQueryParameter("type");
            if (type != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads activity and csid from the decoded extra parameter and requires activity to equal
     * "sports" and csid to be non-empty. Example: an extra that decodes to activity=sports&csid=9
     * becomes ?activity=sports&csid=9 and returns true. If decoding fails, the raw value is
     * searched without the '?' prefix.
     */
    private static boolean isSportsLivePlay(Uri uri) {
        if (uri == null) return false;

        String extra = uri.getQueryParameter("extra");
        if (TextUtils.isEmpty(extra)) return false;

        try {
            extra = '?' + URLDecoder.decode(extra, "UTF-8");
        } catch (Exception e) {
            LogUtils.error("isSportsLivePlay error => " + e, e);
        }

        String activity = UrlUtils.getQueryParam(extra, "activity");
        String csid = UrlUtils.getQueryParam(extra, "csid");
        return "sports".equals(activity) && !TextUtils.isEmpty(csid);
    }

    /**
     * 处理独唱成名的jump逻辑
     */
    private boolean handleSingToFame(Uri uri, String playLink) {
        // Returns true only after starting the sing-to-fame page, which tells onCreate to skip its
        // own detail screens.
        if (uri == null || TextUtils.isEmpty(playLink)) {
            return false;
        }

        String extra = uri.getQueryParameter("extra");
        String extraStr = "";
        if (!TextUtils.isEmpty(extra)) {
            try {
                // A malformed escape throws IllegalArgumentException, which leaves extraStr empty
                // so the method returns false.
                extraStr = URLDecoder.decode(extra);
            } catch (IllegalArgumentException e) {
                LogUtils.error("handleSingToFame error => " + e, e);
            }
        }

        if (TextUtils.isEmpty(extraStr)) {
            return false;
        }

        String[] extraParams = extraStr.split("&");
        int num = extraParams == null ? 0 : extraParams.length;
        for (int index = 0; index < num; index++) {
            if (extraParams[index] != null) {
                // Only pairs that split into exactly two parts count: "a=b=c" gives three, and a
                // bare "key=" gives one because split drops trailing empty strings. Example:
                // "a=1&activity=singtofame" matches on its second pair.
                String[] valPair = extraParams[index].split("=");
                if (valPair.length == 2) {
                    String activity = valPair[0] == null ? "" : valPair[0];
                    String singtofame = valPair[1] == null ? "" : valPair[1];
                    if ("activity".equals(activity) && "singtofame".equals(singtofame)) {
                        startSensationDetail(uri);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 直接跳转独唱成名页面
     */
    private void startSensationDetail(Uri uri) {
        if (uri == null) {
            return;
        }

        // 独唱成名
        int playMode = ParseUtil.parseInt(uri.getQueryParameter("playmode"),1);
        String type = uri.getQueryParameter("type");
        String channelId = uri.getQueryParameter("sid");
        String vid = uri.getQueryParameter("vid");
        Intent intent = new Intent(getApplicationContext(), SensationDetailActivity.class);

        // type, vid and sid are passed only when non-empty; show_player is set only for modes 2
        // and 3, so mode 1 leaves it out.
        if (!TextUtils.isEmpty(type)) {
            intent.putExtra("type", type);
        }
        if (!TextUtils.isEmpty(vid)) {
            intent.putExtra("vid", vid);
        }
        if (!TextUtils.isEmpty(channelId)) {
            intent.putExtra("sid", channelId);
        }
        if (playMode == 2) {
            intent.putExtra("show_player", 1);
        } else if (playMode == 3) {
            intent.putExtra("show_player", 0);
        }

        // view_from is the raw query value and is put even when null; ru and zt are copied only
        // when present.
        intent.putExtra("view_from", uri.getQueryParameter("viewfrom"));
        if (uri.getQueryParameter("ru") != null) {
            intent.putExtra("ru_link", uri.getQueryParameter("ru"));
        }
        if (uri.getQueryParameter("zt") != null) {
            intent.putExtra("zt", uri.getQueryParameter("zt"));
        }

        startActivity(intent);
    }

    /**
     * Rebuilds the link with a fixed parameter order and defaults: cp defaults to "1", playmode to
     * 1 and viewfrom to "26", and type is always appended. sid and vid are copied when either is
     * present. Only when both are absent do channel_id and video_id stand in under the names sid
     * and vid.
     */
    private String buildJumpUrl(Uri uri){
        String host = uri.getHost()==null ? "" : uri.getHost();
        String path = uri.getPath()==null ? "" : uri.getPath();
        StringBuilder jumpUrlBuilder = new StringBuilder(uri.getScheme() +"://"+host+"/"+path+"?");
        jumpUrlBuilder.append("cp").append("=").append(uri.getQueryParameter("cp")==null ? "1" : uri.getQueryParameter("cp"));
        jumpUrlBuilder.append("&").append("playmode").append("=").append(ParseUtil.parseInt(uri.getQueryParameter("playmode"),1));
        jumpUrlBuilder.append("&").append("type").append("=").append(uri.getQueryParameter("type"));

        String sid = uri.getQueryParameter("sid");
        String vid = uri.getQueryParameter("vid");
        String channel_id = uri.getQueryParameter("channel_id");
        String video_id = uri.getQueryParameter("video_id");
        // Example: a query of type=live&channel_id=7 yields
        // cp=1&playmode=1&type=live&sid=7&viewfrom=26.
        if(sid != null || vid != null){
            if(sid != null)
                jumpUrlBuilder.append("&").append("sid").append("=").append(sid);
            if(vid != null)
                jumpUrlBuilder.append("&").append("vid").append("=").append(vid);
        }else{
            if (channel_id != null) {
                jumpUrlBuilder.append("&").append("sid").append("=").append(channel_id);
            }
            if (video_id != null) {
                jumpUrlBuilder.append("&").append("vid").append("=").append(video_id);
            }
        }

        String viewFrom = (uri.getQueryParameter("viewfrom")==null) ? "26" : uri.getQueryParameter("viewfrom");
        jumpUrlBuilder.append("&").append("viewfrom").append("=").append(viewFrom);
        String sourceStr = uri.getQueryParameter("source");
        // getQueryParameter returns these free-form values decoded, so they are URL-encoded again
        // to keep any '&' or '=' inside them from splitting into new parameters.
        if(sourceStr!=null)
            jumpUrlBuilder.append("&").append("source").append("=").append(URLEncoder.encode(sourceStr));
        String startPosStr = uri.getQueryParameter("start_pos");
        if(startPosStr!=null)
            jumpUrlBuilder.append("&").append("start_pos").append("=").append(URLEncoder.encode(startPosStr));

        if(uri.getQueryParameter("ru")!=null)
            jumpUrlBuilder.append("&").append("ru").append("=").append(URLEncoder.encode(uri.getQueryParameter("ru")));
        if(uri.getQueryParameter("zt")!=null)
            jumpUrlBuilder.append("&").append("zt").append("=").append(URLEncoder.encode(uri.getQueryParameter("zt")));
        // Because extra is encoded here, reading it back from the rebuilt link yields the same
        // value the original URI gave, and the sports and sing-to-fame checks then decode it
        // again.
        if(uri.getQueryParameter("extra")!=null)
            jumpUrlBuilder.append("&").append("extra").append("=").append(URLEncoder.encode(uri.getQueryParameter("extra")));

        return jumpUrlBuilder.toString();
    }
}
