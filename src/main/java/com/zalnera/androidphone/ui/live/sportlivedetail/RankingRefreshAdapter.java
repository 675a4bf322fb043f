/*
 * Bridges a module container's action callback to the ranking module: each onAction call opens the
 * wrapped LiveRankingView's ranking dialog.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveRankingView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.OnActionListener;

final class RankingRefreshAdapter implements OnActionListener {
    final LiveRankingView rankingView;
    
    RankingRefreshAdapter(LiveRankingView rankingView) {
        this.rankingView = rankingView;
    }

    @Override
    public void onAction() {
        rankingView.showRankingDialog();
    }

}
