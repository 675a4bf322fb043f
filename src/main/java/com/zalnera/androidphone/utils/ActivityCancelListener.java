/*
 * Cancel listener that finishes the given activity, so cancelling the dialog closes the page.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 对话框被取消时关掉所在的页面。
 */
public class ActivityCancelListener implements DialogInterface.OnCancelListener {
    final Activity activity;

    public ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on cancel, not on a plain dismiss.
        activity.finish();
    }
}
