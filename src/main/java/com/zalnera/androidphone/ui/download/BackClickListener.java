/*
 * Closes the download list activity when the view it is attached to is clicked.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    BackClickListener(DownloadListActivity downloadlistactivity) {
        activity = downloadlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
