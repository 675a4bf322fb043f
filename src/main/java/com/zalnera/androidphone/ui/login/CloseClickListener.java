/*
 * Close button handler that delegates entirely to RegisterInfoEditActivity.finishEditing, the same
 * exit InfoEditHandler takes after a successful save.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final RegisterInfoEditActivity activity;

    CloseClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishEditing();
    }
}
