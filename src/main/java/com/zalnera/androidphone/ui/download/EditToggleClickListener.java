/*
 * Switches the download list activity in and out of edit mode, flipping its current editing flag
 * on each click.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    EditToggleClickListener(DownloadListActivity downloadlistactivity) {
        activity = downloadlistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.setEditMode(!activity.editing);
    }
}
