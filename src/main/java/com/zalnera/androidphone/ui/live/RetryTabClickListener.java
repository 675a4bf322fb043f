/*
 * A tap on the tab failure view reruns loadTabs, which ignores the tap while a load is already
 * running.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class RetryTabClickListener implements View.OnClickListener {
    final LiveTabFragment owner;

    RetryTabClickListener(LiveTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.loadTabs();
    }
}
