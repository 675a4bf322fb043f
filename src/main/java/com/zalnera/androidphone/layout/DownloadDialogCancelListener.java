/*
 * Cancel button handler for DownloadDialogActivity: sets RESULT_CANCELED with no data intent, then
 * closes the activity.
 */
package com.zalnera.androidphone.layout;

import android.app.Activity;
import android.view.View;

class DownloadDialogCancelListener implements View.OnClickListener {
    final DownloadDialogActivity activity;

    DownloadDialogCancelListener(DownloadDialogActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
