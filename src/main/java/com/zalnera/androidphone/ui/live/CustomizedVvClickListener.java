/*
 * Opens the tab-editing dialog with the fragment's cached tab list and transfer listener, then
 * sends a "customized_vv" event through AccountManager for each click.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;

class CustomizedVvClickListener implements View.OnClickListener {

    final LiveTabFragment fragment;

    CustomizedVvClickListener(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public void onClick(View view) {
        new TabEditDialog().showDialog(this.fragment.context, this.fragment.tabTransferListener, this.fragment.cachedTabs);
        AccountManager.sendEventNoWarning(this.fragment.context, "customized_vv");
    }
}
