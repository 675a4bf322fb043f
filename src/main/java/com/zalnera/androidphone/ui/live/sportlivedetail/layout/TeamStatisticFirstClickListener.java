/*
 * Opens the team detail screen for the statistic view's host team on click; while hostTeam is
 * null, the click does nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

import com.zalnera.androidphone.ui.live.sportlivedetail.api.TeamDetailApi;

class TeamStatisticFirstClickListener implements View.OnClickListener {
    final LiveTeamStatisticView statisticView;

    TeamStatisticFirstClickListener(final LiveTeamStatisticView view) {
        this.statisticView = view;
    }

    @Override
    public void onClick(View view) {
        if (statisticView.hostTeam != null) {
            TeamDetailApi.openTeamDetail(statisticView.context, statisticView.hostTeam);
        }
    }
}
