/*
 * Listens to the download side for the hot list and redraws the cells so their buttons match each
 * download's state. It is its own Runnable: every callback posts this object to the main looper.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * Rebinds the cells on the main thread when a download is added, finished or removed, so the
 * buttons show its state.
 */
class HotDownloadListener extends IDownloadListener.SimpleOnDownloadListener implements Runnable {
    final AppHotListAdapter adapter;

    HotDownloadListener(AppHotListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTaskAdd(int taskId) {
        // The callback may come on any thread, and adapter changes must be made on the main
        // thread. A fresh main-looper Handler per event hands the work to run().
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void onSuccess(int taskId) {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public void onDelete(int taskId) {
        new Handler(Looper.getMainLooper()).post(this);
    }
}
