/*
 * Guest-side counterpart of the host click handler: it opens team detail for the statistic view's
 * guestTeam and does nothing while that is null.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;

class TeamStatisticSecondClickListener implements View.OnClickListener {
    final LiveTeamStatisticView statisticView;

    TeamStatisticSecondClickListener(final LiveTeamStatisticView view) {
        this.statisticView = view;
    }

    @Override
    public void onClick(final View view) {
        if (statisticView.guestTeam != null) {
            TeamDetailApi.openTeamDetail(statisticView.context, statisticView.guestTeam);
        }
    }
}
