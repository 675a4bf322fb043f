/*
 * Maps detail-view callbacks onto ChannelDetailActivity, reading and writing its detailFragment,
 * playMode, viewFrom and isLoaded fields directly. Each method that touches detailFragment checks
 * it for null first. While no fragment is attached, those fragment calls are skipped, but changes
 * to the activity's own fields still happen.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

class ChannelEventListenerImpl implements DetailViewCallback {

    final ChannelDetailActivity activity;

    ChannelEventListenerImpl(ChannelDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Supplies the fragment's adapter as the change notifier, or null while no fragment is
     * attached.
     */
    @Override
    public ChangeNotifier getController() {
        return activity.detailFragment != null ? activity.detailFragment.getAdapter() : null;
    }

    @Override
    public void showState(int viewState) {
        if (activity.detailFragment != null) {
            activity.detailFragment.setHotCount(viewState);
        }
    }

    @Override
    public void showVideo(Video video, int contentType, int channelCount) {
        // Only a video other than the current one is acted on, so a repeat of the playing video
        // changes nothing.
        if (!activity.isCurrentVideo(video)) {
            activity.playMode = 2;//播放相关
            if (activity.detailFragment != null) {
                activity.detailFragment.playVideo(video, true);
                // channelCount picks which counter receives contentType: 1 sets the hot count and
                // resets the play count to -1, 2 does the reverse, and any other value leaves both
                // untouched.
                if (channelCount == 1) {
                    activity.detailFragment.setHotCount(contentType);
                    activity.detailFragment.setPlayCount(-1);
                } else if (channelCount == 2) {
                    activity.detailFragment.setPlayCount(contentType);
                    activity.detailFragment.setHotCount(-1);
                }
            }
            activity.viewFrom = 28;//播放相关
            // Runs even when detailFragment is null, after playMode and viewFrom are set.
            activity.playSingleVideo(video);
        }
    }

    @Override
    public void setLoading(boolean isInLoading) {
        activity.isLoaded = isInLoading;
    }

    @Override
    public void showError(int errorCode) {
        if (activity.detailFragment != null) {
            activity.detailFragment.setPlayCount(errorCode);
        }
    }
}
