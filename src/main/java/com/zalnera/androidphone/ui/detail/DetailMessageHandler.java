/*
 * Main-thread handler that turns codes posted by the detail loader, the episode-list runnable and
 * the player event listener into UI and player-fragment updates on the owning activity. It holds
 * the activity weakly and drops every message once the activity has been collected. Detail codes
 * 1000 to 1003 hide the loading view and show either the detail or an error view; the failure
 * codes are recorded in episodeSeq. The player codes 10014 to 10020 push values that the listener
 * stored in activity fields into the player fragment.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.nubia.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class DetailMessageHandler extends Handler {
    private WeakReference<ChannelDetailActivity> activityRef;

    public DetailMessageHandler(ChannelDetailActivity activity) {
        activityRef = new WeakReference<ChannelDetailActivity>(activity);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        ChannelDetailActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            // 详情获取成功
            case 1000:
                // On success, both the loading and no-detail views are cleared before the detail
                // is shown, and then the player fragment is told the data is ready.
                activity.showPlayerPanel = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.noDetailView.setVisibility(View.GONE);
                activity.showDetail();
                if (activity.playerFragment != null) {
                    activity.playerFragment.onDetailReady();
                }
                break;
            // detail request returned nothing
            case 1001:
                // episodeSeq keeps the failure code so that a later 10016 player event can replay
                // the error through showPlayError.
                activity.episodeSeq = 1001;
                // The player error is set only when networkAvailable is false, a flag that the
                // 10016 path clears when no failure code was stored.
                if (!activity.networkAvailable) {
                    activity.playerFragment.setPlayError(VideoPlayerFragment.PlayError.DETAIL_REQUEST_ERROR);
                }
                activity.showPlayerPanel = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.showErrorView(true);
                break;
            // no network
            case 1002:
                activity.episodeSeq = 1002;
                if (!activity.networkAvailable) {
                    activity.playerFragment.setPlayError(VideoPlayerFragment.PlayError.DETAIL_REQUEST_ERROR);
                }
                // Drops any other queued 1002 messages so that repeated no-network reports are
                // handled once.
                activity.errorHandler.removeMessages(1002);
                activity.showPlayerPanel = false;
                activity.loadingView.setVisibility(View.GONE);
                activity.showErrorView(false);
                break;
            // episode offline
            case 1003:
                activity.episodeSeq = 1003;
                if (!activity.networkAvailable) {
                    activity.playerFragment.setPlayError(VideoPlayerFragment.PlayError.EPISODE_OFFLINE);
                }
                activity.errorHandler.removeMessages(1003);
                activity.showPlayerPanel = false;
                activity.loadingView.setVisibility(View.GONE);
                // An offline episode still shows the detail page rather than an error view, unlike
                // 1001 and 1002.
                activity.noDetailView.setVisibility(View.GONE);
                activity.showDetail();
                break;
            case 1004:
                @SuppressWarnings("rawtypes")
                ArrayList filled = (ArrayList) msg.obj;
                try {
                    activity.onSerialsLoaded(filled);
                } catch (Exception e) {
                    // ignore
                }
                activity.isSwitchingEpisode = false;
                break;
            case 1011:
                activity.loadingView.setVisibility(View.GONE);
                // A parse failure from VideoListRunnable hides the loading view, shows a toast and
                // also ends the episode switch.
                Toast.makeText(activity.getApplicationContext(), R.string.hit_prase_json_failure, Toast.LENGTH_SHORT).show();
                activity.isSwitchingEpisode = false;
                break;
            /************* 以下是播放器事件 ***************/
            case 10014:
                // Applies the uri and start time stored by onPlayStart, marks the fragment
                // prepared, starts playback and then calls autoPlayByNetwork.
                if (activity.playerFragment != null) {
                    activity.playerFragment.setVideoUri(activity.videoUri);
                    activity.playerFragment.setStartTime(activity.startTime);
                    activity.playerFragment.setPrepared(true);
                    activity.playerFragment.startPlay(activity.videoUri, activity.startTime, activity.viewFrom);
                    activity.autoPlayByNetwork(activity);
                }
                break;
            case 10015:
                if (activity.playerFragment != null) {
                    activity.playerFragment.setPlayerClass(activity.playerClass);
                }
                break;
            case 10018:
                if (activity.playerFragment != null) {
                    activity.playerFragment.setPlayItem(activity.channelSeries, activity.channelTag, activity.autoPlay);
                }
                break;
            case 10019:
                if (activity.playerFragment != null) {
                    activity.playerFragment.setUrl(activity.playUrl);
                }
                break;
            case 10020:
                if (activity.playerFragment != null) {
                    activity.playerFragment.setPlayStatistics(activity.playStatistics);
                }
                break;
            case 10017:
                if (activity.playerFragment != null) {
                    activity.playerFragment.setState(activity.sourceType);
                }
                break;
            case 10016:
                if (activity.playerFragment != null) {
                    // A stored detail failure code takes priority and is shown as a play error;
                    // with no code stored (-1), networkAvailable is cleared instead.
                    if (activity.episodeSeq != -1) {
                        activity.showPlayError(activity.episodeSeq);
                    } else {
                        activity.networkAvailable = false;
                    }
                    // A play request flagged by VideoSelectListener.onAction is passed on to the
                    // detail fragment here.
                    if (activity.pendingPlay && activity.detailFragment != null) {
                        activity.detailFragment.startPlaybackIfNeeded();
                    }
                }
                break;
            default:
                break;
        }
    }
}
