/*
 * Asks for confirmation in a dialog before clearing all search history. Only the positive button
 * acts, through ClearHistoryConfirmListener, which reaches the history store through this
 * listener's view field.
 */
package com.zalnera.androidphone.ui.search;

import android.app.AlertDialog;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

/**
 * 清除历史记录
 */
class ClearHistoryClickListener implements View.OnClickListener {

    final SearchHistoryView view;

    ClearHistoryClickListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.view.context);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.delete_all_msg);
        // A null listener on the cancel button just dismisses the dialog, so nothing is deleted.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new ClearHistoryConfirmListener(this));
        builder.show();
    }
}
