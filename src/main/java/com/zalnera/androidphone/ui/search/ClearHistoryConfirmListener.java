/*
 * Runs when the user confirms the clear-history dialog: it deletes every saved keyword, then
 * redraws the history list.
 */
package com.zalnera.androidphone.ui.search;

import android.content.DialogInterface;

/**
 * 确认清除
 */
class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {

    final ClearHistoryClickListener parent;

    ClearHistoryConfirmListener(ClearHistoryClickListener clearHistoryClickListener) {
        this.parent = clearHistoryClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The store is cleared before the refresh so that the redrawn list reads the now empty
        // store.
        this.parent.view.historyDatabase.clearAllKeywords();
        this.parent.view.refreshHistory();
    }
}
