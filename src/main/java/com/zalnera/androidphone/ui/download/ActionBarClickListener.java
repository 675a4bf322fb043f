/*
 * Forwards a click from the view it is attached to to the download list activity, which then
 * selects every item.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class ActionBarClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    ActionBarClickListener(DownloadListActivity downloadlistactivity) {
        activity = downloadlistactivity;
    }

    @Override
    public void onClick(View view) {
            activity.selectAllItems();
    }
}
