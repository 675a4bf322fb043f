/*
 * Clicking the attached view clears the fragment's current selection.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadDeleteClickListener implements View.OnClickListener {

  final DownloadDMPListFragment controller;

  DownloadDeleteClickListener(DownloadDMPListFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    controller.clearSelection();
  }
}
