/*
 * Relays selection events to the folder activity: a data change ends editing, and a selection
 * change updates its buttons.
 */
package com.zalnera.androidphone.ui.download;

class FolderSelectionListener implements SelectionListener {
    final DownloadFolderActivity activity;

    FolderSelectionListener(DownloadFolderActivity folderactivity) {
        activity = folderactivity;
    }

    @Override
    public void onDataChanged() {
        activity.setEditing(false);
    }

    @Override
    public void onSelectionChanged(int i, boolean flag) {
        activity.updateButtons(i, flag);
    }
}
