/*
 * Click handler that calls the activity's loadData on every click, the same as
 * ReloadClickListener.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final TVListActivity owner;

    RetryClickListener2(TVListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
