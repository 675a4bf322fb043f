/*
 * Dialog button handler that sends the user to the network settings screen through AppUtils,
 * whatever button index arrives.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityExitClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ActivityExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openNetworkSettings(activity);
    }
}
