/*
 * Periodically reports how far a local video has played, using a broadcast. Each timer run posts a
 * LocationRequestTask to the UI thread. That task asks BaiduLocationUtil for a location, and its
 * LocationCallback passes the result to addPlayHistory. addPlayHistory fills missing ids from the
 * Base64 JSON play code, checks them, and broadcasts the position with a JSON history record. The
 * view is held weakly, and fragment.duration and elapsedBeforePause are shared with
 * PlayerStateListener.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.ad.vast.AdLocation;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 我的云播放记录：定期获取位置后广播当前播放进度
 *
 */
class CloudHistoryTask extends TimerTask {

    final VideoPlayerFragment fragment;

    /**
     * Once the view has been collected, addPlayHistory finds no view and only logs.
     */
    private final WeakReference<ChannelVideoView> viewRef;

    public CloudHistoryTask(VideoPlayerFragment fragment, ChannelVideoView view) {
        super();
        this.fragment = fragment;
        this.viewRef = new WeakReference<ChannelVideoView>(view);
    }

    /**
     * A null location ends the call with no output, and the report also needs the view, its
     * channel info and its program info all present.
     */
    final void addPlayHistory(AdLocation location) {
        LogUtils.error(String.format("cloud -- > location is null ? %s", location == null));
        if (location != null) {
            ChannelVideoView view = viewRef.get();
            ChannelInfo video = view != null ? view.getChannelInfo() : null;
            PlayInfo2 boxPlay2 = view != null ? view.programInfo : null;

            if (boxPlay2 != null && video != null && view != null) {
                String playCode = video.getPlayCode();
                if (!TextUtils.isEmpty(playCode)) {
                    // The play code is Base64 text of a UTF-8 JSON object. Only ids that are still
                    // zero or negative are taken from it, and a decode or parse failure leaves
                    // them unchanged.
                    try {
                        String code = new String(Base64.decode(playCode), "UTF-8");
                        JSONObject object = new JSONObject(code);

                        if (video.fid() <= 0) {
                            video.fid(object.optLong(""));
                        }
                        if (video.pid() <= 0) {
                            video.pid(object.optLong("pid"));
                        }

                        if (video.metaId() <= 0) {
                            video.metaId(object.optLong(""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.error("cloud ->" + video.fid() + "-" + video.pid() + "-" + video.metaId());
                }

                // Returning here skips the broadcast whenever the vid, any id or the duration is
                // not positive.
                if (!validatePlayback(video, view)) {
                    LogUtils.error("cloud add history, validate ok ? = " + false);
                    return;
                }

                // The position is in seconds, so 95300 ms gives 95. A zero position falls back to
                // the stop point that PlayerStateListener saved.
                long currentPlayPos = view.getCurrentPosition() / 1000;
                if (currentPlayPos == 0 && fragment.elapsedBeforePause != 0) {
                    currentPlayPos = fragment.elapsedBeforePause;
                }

                try {
                    Intent intent = new Intent();
                    intent.setAction("com.zalnera.androidphone.cloud.ACTION_UPDATE_PLAY_POS");
                    intent.putExtra("extra_play_folder_id", video.getVid());
                    intent.putExtra("extra_play_folder_pos", currentPlayPos);

                    // If building the JSON fails, the intent is still broadcast, just without the
                    // history extra.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("", video.getVid()).put("", video.fid());
                        json.put("name", video.getTitle()).put("metaId", video.metaId());
                        json.put("lng", location.getLongitude()).put("lat", location.getLatitude());
                        json.put("pos", currentPlayPos).put("pid", video.pid());
                        json.put("", boxPlay2.program.type).put("duration", fragment.duration);
                        intent.putExtra("extra_play_history_json_data", json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    fragment.context.sendBroadcast(intent);
                } catch (Exception e) {
                }
            } else {
                LogUtils.error("cloud -- >  boxPlay2 == null");
            }
        }
    }

    /**
     * When fragment.duration is zero, this fills it from the view in seconds, so 5400000 ms
     * becomes 5400. The value stays for later runs.
     */
    private boolean validatePlayback(ChannelInfo info, ChannelVideoView view) {
        if (fragment.duration == 0) {
            fragment.duration = view.getDuration() / 1000;
        }
        return info != null && view != null && info.getVid() > 0 && info.fid() > 0 && info.metaId() > 0 && fragment.duration > 0;
    }

    /**
     * This runs on the Timer thread, so the location request is handed to the UI thread.
     */
    @Override
    public void run() {
        fragment.activity.runOnUiThread(new LocationRequestTask(this));
    }
}
