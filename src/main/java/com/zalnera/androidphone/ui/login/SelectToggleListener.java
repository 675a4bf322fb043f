/*
 * Click handler that flips the tapped view's selected state, so the toggle lives in the view
 * itself.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class SelectToggleListener implements View.OnClickListener {

    final RegisterActivity activity;

    SelectToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
