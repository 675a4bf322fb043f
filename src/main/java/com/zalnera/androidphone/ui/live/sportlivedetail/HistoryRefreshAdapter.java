/*
 * Bridges a module container's action callback to a history view: each onAction call asks the
 * wrapped LiveHistoryView to show its history.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveHistoryView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.OnActionListener;

final class HistoryRefreshAdapter implements OnActionListener {
    final LiveHistoryView historyView;
    
    HistoryRefreshAdapter(LiveHistoryView historyView) {
        this.historyView = historyView;
    }

    @Override
    public void onAction() {
    	historyView.showHistory();
    }

}
