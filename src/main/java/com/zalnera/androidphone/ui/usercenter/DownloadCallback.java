/*
 * Bridges adapter selection events to the message fragment: a data change leaves edit mode, and a
 * selection change refreshes the selection buttons with the reported count and editing flag.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.download.SelectionListener;

/*
 * 选择状态回调
 */
class DownloadCallback implements SelectionListener {

    final ActivityMessageFragment activity;

    DownloadCallback(ActivityMessageFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onDataChanged() {
        activity.updateEditState(false);
    }

    @Override
    public void onSelectionChanged(int current, boolean editing) {
        activity.updateSelectionButtons(current, editing);
    }
}
