/*
 * Click listener that hands every click to the ActionListener callback's onTriggered. It holds an
 * AllReplysView reference, but onClick does not read it.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class AllReplysClickListener implements View.OnClickListener {
    final AllReplysView replysView;
    final ActionListener callback;

    AllReplysClickListener(AllReplysView replysView, ActionListener callback) {
        this.replysView = replysView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onTriggered();
    }
}
