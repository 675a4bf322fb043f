/*
 * Click handler for the floating reply bar. Any click asks the owner fragment's comment manager
 * for a reply dialog, with both arguments null.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

/**
 * The floating reply bar of the TV station page opens the dialog for a new comment.
 */
class LiveReplyClickListener implements View.OnClickListener {

    final LiveDetailFragment owner;

    LiveReplyClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.commentManager.showReplyDialog(null, null);
    }
}
