/*
 * Clicking toggles selection of the whole list: if everything is already selected it clears the
 * selection, otherwise it selects all; nothing happens without an adapter.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadFolderPlayClickListener implements View.OnClickListener {

  final DownloadFolderActivity activity;

  DownloadFolderPlayClickListener(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.adapter != null) {
      if (activity.adapter.isAllSelected()) {
        activity.adapter.clearSelection();
      } else {
        activity.adapter.selectAll();
      }
    }
  }
}
