/*
 * Click handler that asks the owner's comment manager to load comments again, passing true as the
 * last flag.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final LiveDetailFragment owner;

    ListRefreshClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.commentManager.loadComments(false, null, null, true);
    }
}
