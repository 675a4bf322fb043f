/*
 * Turns a gender pick into a GenderUpdateTask on the thread pool; only the numeric gender is
 * passed on and the display name is dropped.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.util.ThreadPool;

class GenderSelectListener implements GenderPickCallback {

    final PersonalDetailActivity activity;

    GenderSelectListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String genderName, int gender) {
        ThreadPool.add(new GenderUpdateTask(this, gender));
    }
}
