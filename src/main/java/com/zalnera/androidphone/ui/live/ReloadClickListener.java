/*
 * Click handler that asks TVListActivity to load its data again.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TVListActivity owner;

    ReloadClickListener(TVListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData();
    }
}
