/*
 * Forwards every item click on the list, with its parent, view, position and id unchanged, to the
 * fragment's adapter, which holds the selection logic.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class DownloadItemClickListener3 implements AdapterView.OnItemClickListener {

  final DownloadDMPListFragment controller;

  DownloadItemClickListener3(DownloadDMPListFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    controller.adapter.onItemClick(parent, view, position, id);
  }
}
