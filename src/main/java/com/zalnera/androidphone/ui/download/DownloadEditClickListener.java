/*
 * Clicking the attached view makes the fragment refresh its list.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;

class DownloadEditClickListener implements View.OnClickListener {

  final DownloadDMPListFragment controller;

  DownloadEditClickListener(DownloadDMPListFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View v) {
    controller.refreshList();
  }
}
