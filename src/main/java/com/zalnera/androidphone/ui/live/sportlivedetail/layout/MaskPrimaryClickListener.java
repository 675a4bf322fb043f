/*
 * Click listener on the video mask that opens the team detail page for the home team through
 * TeamDetailApi.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;

class MaskPrimaryClickListener implements View.OnClickListener {
    final LiveVideoMaskView maskView;

    MaskPrimaryClickListener(LiveVideoMaskView liveVideoMaskView) {
        maskView = liveVideoMaskView;
    }

    @Override
    public void onClick(View v) {
        TeamDetailApi.openTeamDetail(maskView.context, maskView.homeTeam);
    }
}
