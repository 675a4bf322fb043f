/*
 * Holds the rank, name, score and trend text views of a simple ranking row, with its owning
 * LiveRankingView.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

class RankingTextHolder {
    final LiveRankingView owner;
    TextView rankView;
    TextView nameView;
    TextView scoreView;
    TextView trendView;

    RankingTextHolder(LiveRankingView view) {
        this.owner = view;
    }
}
