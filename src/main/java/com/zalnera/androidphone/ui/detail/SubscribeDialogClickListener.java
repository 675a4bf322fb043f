package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;

/**
 * Dialog button listener. Any button refreshes the cursor and then toggles edit mode.
 */
class SubscribeDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Owner activity to refresh cursor and toggle edit mode.
     */
    final SubscribeActivity activity;

    /**
     * Instantiates the listener bound to the given activity.
     *
     * @param activity hosting activity
     */
    SubscribeDialogClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so every button runs the same two steps.
        activity.refreshCursor();
        activity.toggleEditMode();
    }
}
