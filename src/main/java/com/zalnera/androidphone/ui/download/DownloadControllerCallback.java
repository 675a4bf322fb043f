/*
 * Forwards a selection listener's callbacks to the list fragment: a data change leaves selection
 * mode, and a selection change passes its count and all-selected flag on to the selection buttons.
 */
package com.zalnera.androidphone.ui.download;

class DownloadControllerCallback implements SelectionListener {

  final DownloadDMPListFragment controller;

  DownloadControllerCallback(DownloadDMPListFragment controller) {
    this.controller = controller;
  }

  @Override
  public void onDataChanged() {
    controller.setSelectionMode(false);
  }

  @Override
  public void onSelectionChanged(int selectedItemCount, boolean isAllSelected) {
    controller.updateSelectionButtons(selectedItemCount, isAllSelected);
  }
}
