/*
 * Tracks which titbit is playing. For a live item it clears featuredVideo; for a non-live item
 * with channel info it sets featuredVideo to the item found by the channel's vid. In both cases it
 * then scrolls the strip to the playing entry.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.PlayerEventListener;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class TitbitPlayerListener implements PlayerEventListener {
    final LiveTitbitView titbitView;

    TitbitPlayerListener(final LiveTitbitView view) {
        this.titbitView = view;
    }

    @Override
    public void onPlayerEvent(final PlayItem item) {
        if (item != null) {
            long vid = 0;
            if (item.isLive()) {
                if (titbitView.titbitData != null) {
                    titbitView.titbitData.featuredVideo = null;
                }
            } else {
                ChannelInfo channelInfo = item.channelInfo;
                // Without channel info, featuredVideo keeps its previous value.
                if (channelInfo != null) {
                    vid = channelInfo.getVid();
                    if (titbitView.titbitData != null) {
                        titbitView.titbitData.featuredVideo = titbitView.findItemByVid(vid);
                    }
                }
            }
            // Scrolling runs for every non-null item, live or not.
            titbitView.scrollToPlaying();
        }
    }
}
