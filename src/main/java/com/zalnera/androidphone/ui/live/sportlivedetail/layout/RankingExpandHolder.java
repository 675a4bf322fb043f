/*
 * Holds the title, subtitle, two dividers and two containers of an expandable ranking entry; the
 * constructor sets only the owning view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class RankingExpandHolder {
    final LiveRankingView owner;
    TextView titleView;
    TextView subtitleView;
    View firstDivider;
    View secondDivider;
    LinearLayout firstContainer;
    LinearLayout secondContainer;

    RankingExpandHolder(LiveRankingView owner) {
        this.owner = owner;
    }
}
