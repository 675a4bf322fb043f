/*
 * Turns a tap on a download row into an action. In edit mode it opens a confirmation dialog whose
 * listener deletes the item; outside edit mode it sends a status code, chosen from the row's
 * control value, to the activity's deleteDownload.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.DownloadDialogUtils;

public class RemoteDownloadItemClickListener implements AdapterView.OnItemClickListener {

    RemoteDownloadListActivity activity;

    public RemoteDownloadItemClickListener(RemoteDownloadListActivity activity) {
        this.activity = activity;
    }

    /**
     * Mirrored from the activity through setEditMode.
     */
    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadInfo info = (DownloadInfo) parent.getItemAtPosition(position);
        if (info == null) {
            return;
        }
        final int control = info.mControl;
        if (control == 3) {
            if (editMode) {
                DownloadDialogUtils.showDeletePrompt(activity,
                        new DownloadDeleteDialogListener(this, info));
            }
        } else {
            if (editMode) {
                DownloadDialogUtils.showCancelDialog(activity,
                        new DownloadDeleteConfirmListener(this, info));
            } else if (control != 6) {
                // Control values 2 and 4 (labelled paused and error) send "1", while values 1 and
                // 0 (running and waiting) send "0"; any other value, such as 6, does nothing.
                if (control != 1 && control != 0) {
                    if (control == 2 || control == 4) {
                        activity.deleteDownload("" + info.mId, "1");
                    }
                } else if (control == 1) {
                    activity.deleteDownload("" + info.mId, "0");
                } else if (control == 0) {
                    activity.deleteDownload("" + info.mId, "0");
                }
            }
        }
    }

}
