/*
 * Receives callbacks for one download task. Progress and speed are painted straight onto the row's
 * views. Pause, success and failure refresh the whole list instead, so each row rebinds its state.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.text.format.Formatter;
import android.view.View;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * 把下载进度画到这一行上；状态变化时整表刷新
 */
class DmpDownloadProgressListener extends IDownloadListener.SimpleOnDownloadListener {
    final DmpVideoListAdapter adapter;
    final DmpVideoViewHolder holder;

    DmpDownloadProgressListener(DmpVideoListAdapter adapter, DmpVideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(int id, float progress, float speed) {
        holder.progressBar.setVisibility(View.VISIBLE);
        // Progress is truncated, not rounded: 42.9 becomes 42.
        holder.progressBar.setProgress((int) progress);
        holder.speedText.setVisibility(View.VISIBLE);
        // Speed is cut to whole bytes, formatted by the platform Formatter, and given a "/s"
        // suffix.
        holder.speedText.setText(Formatter.formatFileSize(adapter.context, (long) speed) + "/s");
    }

    @Override
    public void onPause(int id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(int id) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int id, int reason) {
        adapter.notifyDataSetChanged();
    }
}
