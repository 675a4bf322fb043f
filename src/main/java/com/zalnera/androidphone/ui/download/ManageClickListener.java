/*
 * Cancels edit mode in the download list activity when the view it is attached to is clicked.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class ManageClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    ManageClickListener(DownloadListActivity downloadlistactivity) {
        activity = downloadlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelEdit();
    }
}
