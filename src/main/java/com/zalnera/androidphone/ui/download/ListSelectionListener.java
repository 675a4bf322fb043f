/*
 * Relays selection events to the download list activity. A data change leaves edit mode and
 * re-enables the edit button; a selection change passes the selected count and the all-selected
 * flag on to updateButtons.
 */
package com.zalnera.androidphone.ui.download;

class ListSelectionListener implements SelectionListener {
    final DownloadListActivity activity;

    ListSelectionListener(DownloadListActivity downloadlistactivity) {
        activity = downloadlistactivity;
    }

    @Override
    public void onDataChanged() {
        activity.setEditMode(false);
        activity.editButton.setEditEnabled(true);
    }

    @Override
    public void onSelectionChanged(int i, boolean flag) {
        activity.updateButtons(i, flag);
    }
}
