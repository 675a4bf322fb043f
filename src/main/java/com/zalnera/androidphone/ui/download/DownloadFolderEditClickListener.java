/*
 * Each click flips the activity's editing state by passing the negation of its current flag to
 * setEditing.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadFolderEditClickListener implements View.OnClickListener {

  final DownloadFolderActivity activity;

  DownloadFolderEditClickListener(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setEditing(!activity.editing);
  }
}
