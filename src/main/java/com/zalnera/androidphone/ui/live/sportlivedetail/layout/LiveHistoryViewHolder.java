/*
 * View holder caching the five text views of a full history row.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

/**
 * Keeps a reference to the history view it belongs to alongside the five cached text fields.
 */
class LiveHistoryViewHolder {
    final LiveHistoryView historyView;

    LiveHistoryViewHolder(LiveHistoryView liveHistoryView) {
        historyView = liveHistoryView;
    }

    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
}
