/*
 * Applies a picked gender: the label always shows the picked text, and the index decides the icon
 * drawn after it.
 */
package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.GenderPickCallback;

class GenderSelectListener implements GenderPickCallback {

    final RegisterInfoEditActivity activity;

    GenderSelectListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String gender, int which) {
        activity.genderView.setText(gender);
        // Index 0 clears any icon, 1 shows the male icon at the right end and 2 the female one;
        // any other index keeps the current icon.
        switch(which) {
            case 0:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
                break;
            case 2:
                activity.genderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female, 0);
                break;
        }
    }
}
