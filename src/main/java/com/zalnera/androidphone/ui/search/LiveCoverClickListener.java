/*
 * Forwards a click on a live row's cover to LivePagerAdapter.openLiveDetail with the values
 * captured at construction, so the adapter picks the destination and reports the play.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

import com.zalnera.android.data.search2.CompetitionSchedule;
import com.zalnera.android.data.search2.VideoInfo;

class LiveCoverClickListener implements View.OnClickListener {
    final LivePagerAdapter pager;
    /**
     * Receives isCompetition from bindStatus, which openLiveDetail uses to choose competition or
     * single-video extras.
     */
    final boolean subscribed;
    final VideoInfo video;
    final CompetitionSchedule program;
    final int position;

    LiveCoverClickListener(LivePagerAdapter pager, boolean subscribed, VideoInfo video, CompetitionSchedule program, int position) {
        this.pager = pager;
        this.subscribed = subscribed;
        this.video = video;
        this.program = program;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        pager.openLiveDetail(subscribed, video, program, position);
    }
}
