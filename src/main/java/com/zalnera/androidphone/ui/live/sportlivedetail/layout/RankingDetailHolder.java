/*
 * Holds the title, three value views and four dividers of one ranking detail row; the constructor
 * sets only the owner, so the views stay null until assigned.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.TextView;

class RankingDetailHolder {
    final LiveRankingView owner;
    TextView titleView;
    TextView firstValueView;
    TextView secondValueView;
    TextView thirdValueView;
    View firstDivider;
    View secondDivider;
    View thirdDivider;
    View fourthDivider;

    RankingDetailHolder(LiveRankingView owner) {
        this.owner = owner;
    }
}
