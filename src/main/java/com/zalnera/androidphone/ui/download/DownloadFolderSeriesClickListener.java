/*
 * Opens the series selection screen for the current channel after leaving edit mode. The channel
 * id is concatenated into a string and parsed as a long for "channel_vid". The stored detail is
 * added only when present, and the first cursor row's "virtual_siteid" column is added only when
 * the cursor has rows.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.network.ParseUtil;

class DownloadFolderSeriesClickListener implements View.OnClickListener {

  final DownloadFolderActivity activity;

  DownloadFolderSeriesClickListener(DownloadFolderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.setEditing(false);
    Intent intent = new Intent(activity,
        DownloadSeriesSelectActivity.class);
    intent.putExtra("channel_vid",
        ParseUtil.parseLong("" + activity.channelId));
    if (activity.channelDetail != null) {
      intent.putExtra("detail",
          activity.channelDetail);
    }

    if (activity.cursor != null && activity.cursor.getCount() != 0) {
      // The site id is read from the first row, which getColumnIndexOrThrow requires to contain a
      // "virtual_siteid" column.
      activity.cursor.moveToFirst();
      final int siteidIndex = activity.cursor
          .getColumnIndexOrThrow("virtual_siteid");
      intent.putExtra("siteid",
          activity.cursor.getString(siteidIndex));
      // Stepping back from the first row leaves the cursor before its first row.
      activity.cursor.moveToPrevious();
    }

    activity.startActivity(intent);
  }
}
