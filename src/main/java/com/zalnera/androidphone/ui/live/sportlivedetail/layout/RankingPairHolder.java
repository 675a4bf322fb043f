/*
 * Holds two row views of a ranking list, each with its own RankingRowHolder.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;

class RankingPairHolder {
    final LiveRankingView owner;
    View firstView;
    RankingRowHolder firstRow;
    View secondView;
    RankingRowHolder secondRow;

    RankingPairHolder(LiveRankingView owner) {
        this.owner = owner;
    }
}
