/*
 * Click handler that asks the owner's comment manager to load comments, passing false for both
 * flags and null arguments.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class ListRequestClickListener implements View.OnClickListener {
    final LiveDetailFragment owner;

    ListRequestClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.commentManager.loadComments(false, null, null, false);
    }
}
