/*
 * Routes list item clicks in the folder activity. In edit mode a click toggles the row's check
 * through the adapter; otherwise it goes to the activity's own item click listener.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadFolderActivity activity;

    FolderItemClickListener(DownloadFolderActivity folderactivity) {
        activity = folderactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long l) {
        if (activity.editing) {
            activity.adapter.toggleChecked(parent, view, position, l);
        } else {
            activity.itemClickListener.onItemClick(parent, view, position, l);
        }
    }
}
