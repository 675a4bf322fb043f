/*
 * Fetches one batch of danmaku for a live or on-demand video over HTTP, parses it, and passes it
 * through the shared DanmuFilter before returning it. It also queues outgoing danmaku onto the
 * thread pool as SendDanmuTask jobs. fetchDanmu blocks on the network call. sendDanmu returns at
 * once and reports any server message later through the given Handler.
 */
package com.zalnera.androidphone.danmu;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.danmaku.DanmakuParser;
import com.zalnera.androidphone.danmaku.DanmakuResult;
import com.zalnera.androidphone.danmaku.DanmakuState;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.HashMap;

public class DanmuApi {

    public static DanmakuState fetchDanmu(Context context, boolean isLive, long markId, long danmuPos, boolean danmuSwitch,
            boolean showHotDanmu) {
        DanmakuState danmuState = new DanmakuState();
        // The ref segment is prefixed "live_" or "vod_" according to isLive and uses danmuPos,
        // while the pos parameter is markId times ten; e.g. a VOD call with danmuPos 88 and markId
        // 12 gives ref vod_88 and pos=120.
        String requestUrl = String.format(isLive ? "http://livecdn.danmu.video.example/danmu/v2/app/ref/%s/danmu?pos=%s"
                : "http://apicdn.danmu.video.example/danmu/v2/app/ref/%s/danmu?pos=%s", isLive ? "live_" + danmuPos : "vod_" + danmuPos, markId * 10);
        // Hot mode wins over the plain switch: with both flags true only f=2 is appended, and with
        // both false no f parameter is sent.
        if (showHotDanmu) {
            requestUrl += "&f=2";
        } else if (danmuSwitch) {
            requestUrl += "&f=1";
        }
        DanmakuResult danmuResult = null;
        try {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("appplt", "aph");
            header.put("appver", AppUtils.getAppVersionName(context));
            BaseLocalModel model = HttpUtils.httpGet(context, requestUrl, null, 30000, true, header, false, null, null, 0, false);
            // A missing response or an empty body marks the state finished and leaves result null
            // instead of throwing.
            if (model == null || model.getData() == null) {
                danmuState.finished = true;
            } else {
                danmuResult = DanmakuParser.parseDanmakuResult(model.getData());
                // Filtering removes items from the parsed list in place; false keeps the user's
                // own danmaku.
                DanmuFilter.getInstance(context).filterDanmu(danmuResult, false);
            }
            danmuState.result = danmuResult;
        } catch (Exception e) {
            LogUtils.error(e + "~~~ get danmu");
            danmuState.finished = true;
        }
        return danmuState;
    }

    /**
     * Empty text, text over 140 characters and calls made while logged out are dropped silently,
     * with nothing reported to the caller.
     */
    public static void sendDanmu(Context context, String content, String refId, boolean isLive, long markId, Handler handler) {
        if (TextUtils.isEmpty(content) || content.length() > 140) {
            return;
        }
        if (!AccountPreferences.getLogin(context))
            return;
        // markId is handed to the task as its play point.
        ThreadPool.add(new SendDanmuTask(isLive, refId, content, markId, context, handler));
    }

}
