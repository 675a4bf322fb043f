/*
 * Hides the activity's cover view with GONE so it no longer takes up layout space.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final LoginActivity activity;

    HideViewClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mvipLoginCover.setVisibility(View.GONE);
    }
}
