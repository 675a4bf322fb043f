/*
 * Click handler that closes the owner's exit dialog and then exits the activity without a further
 * prompt.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {
    final AppUtils owner;
    final Activity activity;

    DismissAndFinishClickListener(AppUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // exitDialog must already be set on the owner when the click arrives; the dialog is closed
        // before the exit starts.
        this.owner.exitDialog.dismiss();
        this.owner.exitWithoutPrompt(this.activity);
    }
}
