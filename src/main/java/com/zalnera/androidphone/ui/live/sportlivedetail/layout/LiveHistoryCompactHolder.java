/*
 * View holder caching the four text views of a compact history row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

/**
 * Keeps a reference to the history view it belongs to alongside the four cached text fields.
 */
class LiveHistoryCompactHolder {
    final LiveHistoryView historyView;

    LiveHistoryCompactHolder(LiveHistoryView liveHistoryView) {
        historyView = liveHistoryView;
    }

    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;

}
