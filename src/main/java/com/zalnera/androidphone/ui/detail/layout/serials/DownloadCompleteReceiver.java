/*
 * Refreshes a serials screen whenever a broadcast arrives. It clears the target view's selection
 * states and notifies the adapter so rows redraw. It then asks the DramaSerialsDownloadView to
 * refresh its task count. Targets come from setTargets; until then, and for any null target, that
 * step is skipped.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

public class DownloadCompleteReceiver extends BroadcastReceiver {

    private BaseSerialsDetailView refreshView;

    private BaseAdapter              refreshAdapter;

    private DramaSerialsDownloadView dramaSerialsDownloadView;

    public DownloadCompleteReceiver() {
    }

    /**
     * Does the same work as onReceive, for callers that refresh without a broadcast.
     */
    public void refreshViews() {
        if (refreshView != null) {
            refreshView.clearSelectionStates();
        }
        if (refreshAdapter != null)
            refreshAdapter.notifyDataSetChanged(); // 刷新更新为已下缓存的节目
        if (dramaSerialsDownloadView != null) {
            dramaSerialsDownloadView.refreshTaskCount();
        }
    }

    public void setTargets(BaseAdapter adapter, BaseSerialsDetailView target, DramaSerialsDownloadView dramaSerialsDownloadView) {
        refreshAdapter = adapter;
        refreshView = target;
        this.dramaSerialsDownloadView = dramaSerialsDownloadView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The target view's selectionStates must already be built, because clearSelectionStates
        // does not create it.
        if (refreshView != null) {
            refreshView.clearSelectionStates();
        }
        if (refreshAdapter != null)
            refreshAdapter.notifyDataSetChanged(); // 刷新更新为已下缓存的节目
        if (dramaSerialsDownloadView != null) {
            dramaSerialsDownloadView.refreshTaskCount();
        }
    }
}
