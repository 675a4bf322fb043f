/*
 * Keeps the season view's commentator label in step with playback. On each player event for a live
 * item, it takes the playing live video id, finds the commentator whose videoId equals it, and
 * writes the formatted commentator string into the label.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayerEventListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class SeasonPlayerListener implements PlayerEventListener {
    final LiveSeasonView seasonView;

    SeasonPlayerListener(final LiveSeasonView seasonView) {
        this.seasonView = seasonView;
    }

    @Override
    public void onPlayerEvent(final PlayItem item) {
        if (item != null && item.isLive()) {
            final long currentVideoId = item.liveInfo.getVideoId();
            if (seasonView.commentators != null) {
                // Only the first matching commentator is used; with no match, a null list or a
                // non-live item, the label keeps its text.
                for (Commentator commentator : seasonView.commentators) {
                    if (commentator != null && commentator.videoId == currentVideoId) {
                        seasonView.commentatorView.setText(String.format(seasonView.context.getString(R.string.commentator), commentator.commentator));
                        break;
                    }
                }
            }
        }
    }
}
