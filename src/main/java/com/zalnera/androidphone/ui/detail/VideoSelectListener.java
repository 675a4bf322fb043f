/*
 * Handles episode selection on the detail screen. Videos that have not begun show their remaining
 * time, and reselecting the current episode does not replay it. Any other episode switches to play
 * mode 1 and is played through the owner.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.utils.ToastUtils;

class VideoSelectListener implements VideoActionListener {
    final ChannelDetailActivity owner;

    VideoSelectListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onAction() {
        owner.pendingPlay = true;
    }

    @Override
    public void onVideoAction(View v, Video video) {
        // A null video skips the remaining-time check and goes to the play branch.
        if (video != null && !video.isVideoBegin()) {
            DetailHelper.showRemainingTime(owner, video.olt);
        } else {
            boolean sameEpisode = owner.isCurrentVideo(video);
            // isLoaded is consumed by the first selection after a load; only then does reselecting
            // the last episode show the already-playing toast.
            if (owner.isLoaded) {
                owner.isLoaded = false;
                if (sameEpisode && owner.playerFragment.isLastEpisode()) {
                    ToastUtils.showToast(owner.getSelfContext(), "已在播放最新一期", Toast.LENGTH_SHORT, false);
                    return;
                }
            }

            if (!sameEpisode) {
                owner.playMode = 1;
                if (owner.playerFragment != null) {
                    owner.playerFragment.setPrepared(false);
                }
                owner.playVideo(video, v, false);
            }
        }
    }

    @Override
    public void onVideoAction(Video video) {
        owner.playMode = 1;
        // This variant plays without checking the current episode and passes true as the last
        // playVideo argument.
        owner.playVideo(video, null, true);
    }
}
