/*
 * Click listener on the video mask that opens the team detail page for the guest team, mirroring
 * the home team listener.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;

class MaskSecondaryClickListener implements View.OnClickListener {
    final LiveVideoMaskView maskView;

    MaskSecondaryClickListener(LiveVideoMaskView liveVideoMaskView) {
        maskView = liveVideoMaskView;
    }

    @Override
    public void onClick(View v) {
        TeamDetailApi.openTeamDetail(maskView.context, maskView.guestTeam);
    }
}
