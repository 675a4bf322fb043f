/*
 * Whenever observed content changes, requeries the fragment's cursor and leaves selection mode,
 * but only when a cursor exists; the storage size view updates every time.
 */
package com.zalnera.androidphone.ui.download;

import android.database.ContentObserver;
import android.os.Handler;

/** 监听下载组件的内容变化并刷新列表 */
class DownloadObserver extends ContentObserver {

  final DownloadDMPListFragment controller;

  DownloadObserver(DownloadDMPListFragment controller, Handler handler) {
    // The handler passed in decides which thread onChange runs on.
    super(handler);
    this.controller = controller;
  }

  @Override
  public void onChange(boolean selfChange) {
    if (controller.cursor != null) {
      controller.cursor.requery();
      controller.setSelectionMode(false);
    }

    controller.storageSizeView.update();
  }
}
