/*
 * Download events for AppMustListFragment become message 2 on its handler. The rebinding then runs
 * on the handler's looper, whatever thread the callback came on.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * Rebinds the rows when a download is added, finished or removed, so the buttons show its state.
 */
class MustDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
    final AppMustListFragment fragment;

    MustDownloadListener(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskAdd(int taskId) {
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int taskId) {
        fragment.handler.sendEmptyMessage(2);
    }

    @Override
    public void onDelete(int taskId) {
        fragment.handler.sendEmptyMessage(2);
    }
}
