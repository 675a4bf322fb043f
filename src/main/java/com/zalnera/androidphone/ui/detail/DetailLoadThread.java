/*
 * Background thread that fetches the channel detail for the activity's current channel and reports
 * the outcome to the activity's error handler as a message code: loaded, empty result, no network
 * or episode offline. It holds the activity weakly and writes its results (channelDetail,
 * subChannelVid, hasSiteId, episodeIndex) into activity fields before posting, so the handler
 * reads them on the main thread. Any exception, from a fetch or from a collected activity, is
 * logged and the thread ends without posting.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.ref.WeakReference;

class DetailLoadThread extends Thread {
    private WeakReference<ChannelDetailActivity> activityRef;

    public DetailLoadThread(ChannelDetailActivity activity) {
        activityRef = new WeakReference<ChannelDetailActivity>(activity);
    }

    @Override
    public void run() {
        ChannelDetail channel;
        long primaryVid, secondaryVid, vid;
        try {
            if (AppUtils.getInstance().isNetworkAvailable((Context) activityRef.get())) {
                // Tells the player fragment to show its loading state before the network request
                // starts.
                if (activityRef.get().playerFragment != null) {
                    activityRef.get().playerFragment.prepareLoading();
                }

                ChannelInfo info = activityRef.get().channelInfo;
                primaryVid = info.getSiteid();
                secondaryVid = info.getVid();

                // A positive site id is preferred. For example, siteid 0 and vid 42 gives vid 42,
                // so primaryVid no longer equals vid and the site-id branch below is skipped.
                vid = primaryVid > 0L ? primaryVid : secondaryVid;
                channel = null;

                // Normally the loop runs once. Setting i to -1 below restarts it a single time
                // with the episode vid, but a non-null result with no videos still leaves the loop
                // at the break without a second fetch.
                for (int i = 0; i < 1; i++) {
                    try {
                        // A failed fetch is logged and leaves channel null, which counts as no
                        // detail.
                        channel = DataService.get(activityRef.get()).getChannelDetailByVid(vid);
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }

                    if (primaryVid == vid) {
                        if (channel != null && !channel.getVideos().isEmpty()) {
                            if (channel != null) {
                                // If the site-level detail contains the episode vid, that episode
                                // is remembered as the sub-channel to play and hasSiteId is set;
                                // otherwise subChannelVid is reset to 0.
                                if (channel.findVideo(secondaryVid) != null) {
                                    activityRef.get().subChannelVid = secondaryVid;
                                    activityRef.get().hasSiteId = true;
                                } else {
                                    activityRef.get().subChannelVid = 0L;
                                }
                            }
                        } else if (vid != secondaryVid) {
                            // fall back to the episode vid
                            i = -1;
                            vid = secondaryVid;
                        }
                    }
                    if (channel != null) {
                        break;
                    }
                }

                if (channel == null) {
                    // No detail from either id is reported as the empty-result code 1001.
                    activityRef.get().errorHandler.sendEmptyMessage(1001);
                } else {
                    // A detail whose vid is 0 is reported as offline (1003), even if it carries
                    // videos.
                    if (0L == channel.getVid()) {
                        activityRef.get().channelDetail = channel;
                        activityRef.get().errorHandler.sendEmptyMessage(1003);
                        return;
                    }
                    if (channel.getVideos() != null && !channel.getVideos().isEmpty()) {
                        // When a real video list is present, ad items are cleared before the
                        // detail is published as loaded (1000).
                        channel.getAdItems().clear();
                        activityRef.get().channelDetail = channel;
                        activityRef.get().errorHandler.sendEmptyMessage(1000);
                        return;
                    }
                    // With no videos but with ad items, the detail's video list is passed to
                    // fillVirtualVideos with type2 and description. If the list is then non-empty
                    // the detail is published as loaded; otherwise it is published as offline.
                    if (channel.hasAdItems()) {
                        activityRef.get().episodeIndex = channel.type2;
                        DetailHelper.fillVirtualVideos(channel.getVideos(), activityRef.get(), channel.type2,
                                channel.description);
                    }
                    if (channel.getVideos() != null && !channel.getVideos().isEmpty()) {
                        activityRef.get().channelDetail = channel;
                        activityRef.get().errorHandler.sendEmptyMessage(1000);
                        return;
                    }
                    activityRef.get().channelDetail = channel;
                    activityRef.get().errorHandler.sendEmptyMessage(1003);
                }
            } else {
                // With no network, 1002 is posted and no fetch is attempted.
                activityRef.get().errorHandler.sendEmptyMessage(1002);
            }
        } catch (Exception ex) {
            LogUtils.error("" + ex);
        }
    }
}
