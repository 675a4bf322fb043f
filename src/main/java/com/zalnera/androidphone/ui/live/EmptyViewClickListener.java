/*
 * Lets the user retry a failed first load by tapping the empty view, which requests page one
 * again.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final TVListFragment owner;

    EmptyViewClickListener(TVListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadPage(1);
    }
}
