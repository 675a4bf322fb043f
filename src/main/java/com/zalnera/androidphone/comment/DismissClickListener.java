/*
 * Closes the reply dialog when the attached view is clicked.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final ReplyDialog dialog;

    DismissClickListener(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
