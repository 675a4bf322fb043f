/*
 * Clicking the attached view deletes the adapter's selected items and then leaves editing; it does
 * nothing while the activity has no adapter.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadFolderClearClickListener implements View.OnClickListener {

  final DownloadFolderActivity activity;

  DownloadFolderClearClickListener(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.adapter != null) {
      activity.adapter.deleteSelected();
      activity.setEditing(false);
    }
  }
}
