/*
 * Toggles selection mode on the download fragment by passing the negation of activity.editing. The
 * flag itself is changed only by EditModeListener and the page listener.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;

class EditButtonClickListener implements View.OnClickListener {

    final DmpBrowserActivity activity;

    EditButtonClickListener(DmpBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadController.setSelectionMode(!activity.editing);
    }
}
