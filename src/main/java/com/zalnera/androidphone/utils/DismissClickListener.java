/*
 * Click handler that only dismisses the owner's exit dialog, which must be non-null when the click
 * arrives.
 */
package com.zalnera.androidphone.utils;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AppUtils owner;

    DismissClickListener(AppUtils owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.exitDialog.dismiss();
    }
}
