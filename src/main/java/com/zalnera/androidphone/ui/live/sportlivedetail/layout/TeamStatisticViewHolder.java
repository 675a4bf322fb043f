/*
 * Plain holder for one statistic row's views: two progress bars, a percent text, a title and a
 * value, tied to its owning view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.ProgressBar;
import android.widget.TextView;

class TeamStatisticViewHolder {
    final LiveTeamStatisticView owner;
    ProgressBar homeBar;
    ProgressBar awayBar;
    TextView percentView;
    TextView titleView;
    TextView valueView;

    TeamStatisticViewHolder(final LiveTeamStatisticView statisticView) {
        this.owner = statisticView;
    }
}
