/*
 * Copies each edit-mode change from the download fragment into activity.editing and the edit
 * button's editing look. It also hides the label when the list is empty, and
 * EditButtonClickListener reads the flag for its next toggle.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import com.zalnera.androidphone.ui.download.DownloadRefreshListener2;

class EditModeListener implements DownloadRefreshListener2 {

    final DmpBrowserActivity activity;

    EditModeListener(DmpBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditModeChanged(boolean mode) {
        activity.editing = mode;
        activity.editButton.setEditing(activity.editing);
        activity.editButton.setLabelHidden(activity.downloadController.isEmpty());
    }
}
