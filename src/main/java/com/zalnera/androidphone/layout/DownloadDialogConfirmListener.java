/*
 * Confirm button handler for DownloadDialogActivity. When the intent's type extra is 0 or absent,
 * it removes the file and resumes; in every case it finishes.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class DownloadDialogConfirmListener implements View.OnClickListener {
    final DownloadDialogActivity activity;

    DownloadDialogConfirmListener(DownloadDialogActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        int type = activity.getIntent().getIntExtra("type", 0);
        if (type == 0) {
            activity.removeFileAndResume();
        }
        activity.finish();
    }
}
