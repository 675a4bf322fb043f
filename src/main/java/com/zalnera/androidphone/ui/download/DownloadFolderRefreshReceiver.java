/*
 * Every broadcast it receives is handled the same way, whatever its action: requery the cursor if
 * one exists, then always refresh the edit state.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadFolderRefreshReceiver extends BroadcastReceiver {

  final DownloadFolderActivity activity;

  DownloadFolderRefreshReceiver(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (activity.cursor != null) {
      activity.cursor.requery();
    }
    activity.refreshEditState();
  }
}
