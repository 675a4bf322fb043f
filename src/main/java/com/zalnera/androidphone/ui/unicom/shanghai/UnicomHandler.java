/*
 * Receives the result message from NumberFetchTask on the UI thread and closes the activity. A
 * what of 1 sets RESULT_OK before finishing, and any other value finishes with the activity's
 * existing result. notifySuccess is called in both cases, and nothing happens at all if the
 * activity is already finishing.
 */
package com.zalnera.androidphone.ui.unicom.shanghai;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * ShangHaiUnicomNew handler.
 *
 */
class UnicomHandler extends Handler {
    final ShangHaiUnicomNew activity;

    UnicomHandler(ShangHaiUnicomNew activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.notifySuccess();

            if (msg.what == 1) {
                Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                activity.setResult(Activity.RESULT_OK);
            } else {
                Toast.makeText(activity, "", Toast.LENGTH_LONG)
                        .show();
            }

            activity.finish();
        }
    }
}
