/*
 * Handles taps on the titbit strip by asking the detail manager to play the tapped video. Nothing
 * happens when no manager is set or when the tapped item is the featured video.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.layout.horizontallistview.AdapterView;
import com.zalnera.androidphone.layout.horizontallistview.OnItemClickListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;

class TitbitItemClickListener implements OnItemClickListener {
    final LiveTitbitView titbitView;

    TitbitItemClickListener(final LiveTitbitView recommendView) {
        this.titbitView = recommendView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (titbitView.detailManager != null) {
            VideoItem item = titbitView.titbitData.videos.get(position);
            // The identity check against featuredVideo avoids restarting the video the player
            // listener marked as playing. The position indexes both titbitData.videos and
            // titbitView.videos, so the two lists must stay aligned.
            if (item != null && item != titbitView.titbitData.featuredVideo) {
                titbitView.detailManager.onVodReady(titbitView.videos, position, false);
            }
        }
    }
}
