/*
 * Turns download broadcasts into updates on the folder screen. The notify action requeries the
 * activity's cursor so the list re-reads its rows, but only when a cursor exists. The full and
 * missing-directory actions each show a short toast from the matching string resource. Any other
 * action falls through every branch and is ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

class DownloadFolderNotifyReceiver extends BroadcastReceiver {

  final DownloadFolderActivity activity;

  DownloadFolderNotifyReceiver(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
      if (activity.cursor != null) {
        activity.cursor.requery();
      }

    } else if ("android.intent.action.DOWNLOAD_FULL_PPTV"
        .equals(intent.getAction())) {
      Toast.makeText(context, R.string.download_directory_full,
          Toast.LENGTH_SHORT).show();
    } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent
        .getAction())) {
      Toast.makeText(context, R.string.download_directory_notexsit,
          Toast.LENGTH_SHORT).show();
    }
  }
}
