/*
 * Closes the manual screen on click and returns result code 2 to the caller, the same code
 * UserManualGallery sets after the last page.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;

/**
 * 关闭本页面
 *
 */
class UserManualCloseListener implements View.OnClickListener {
    final UserManualAcitiviy activity;

    UserManualCloseListener(UserManualAcitiviy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.setResult(2);
    	activity.finish();
    }
}
