/*
 * Handles a tap on a live channel row. It opens the VR player when ScreenUtils flags the video's
 * type, and otherwise starts LiveDetailActivity with a LiveVideo built from the video id. It then
 * reports the play through the search view's listener.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class LiveItemClickListener implements View.OnClickListener {
    final LivePagerAdapter pager;
    final VideoInfo video;
    final int position;

    LiveItemClickListener(LivePagerAdapter pager, VideoInfo video, int position) {
        this.pager = pager;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The numeric type is converted to its decimal string for the check.
        if (ScreenUtils.isSpecialChannel(video.type + "")) {
            NavigationHelper.openVrPlayer(pager.liveView.context, "live", "", video.videoId + "", video.title, 4, "");
        } else {
            Intent intent = new Intent();
            intent.setClass(pager.liveView.context, LiveDetailActivity.class);
            intent.putExtra("video", new LiveVideo(video.videoId));
            intent.putExtra("view_from", 4);
            pager.liveView.context.startActivity(intent);
        }
        // With no listener set, reporting is skipped, but navigation has already happened.
        if (pager.liveView.listener != null) {
            // position is the zero-based index within the live rows, so the first live row reports
            // sequence 1.
            pager.liveView.listener.reportPlay(1, 0, video.videoId, video.title, 1, position + 1, 1, false);
        }
    }
}
