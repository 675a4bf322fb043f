/*
 * Download listener that tells the user whether adding an ad download worked, keeping at most one
 * toast in AdWebView.mToast.
 */
package com.zalnera.androidphone.ad.layout;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;

class DownloadToastListener extends IDownloadListener.SimpleOnDownloadListener {
    final AdWebView adWebView;
    final DownloadManager downloadManager;
    
    DownloadToastListener(AdWebView adWebView, DownloadManager downloadManager) {
        this.adWebView = adWebView;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onTaskAdd(int id) {
        // Cancel any toast still showing so messages do not pile up.
        if (adWebView.mToast != null) {
            adWebView.mToast.cancel();
            adWebView.mToast = null;
        }
        // A non-negative id means the task was added; a negative id means failure.
        if (id >= 0) {
            // Unregister from this task so its later events no longer reach this listener.
            downloadManager.setDownloadListener(id, null);
            String toast = "已添加下载，请至离线下载查看";
            SpannableString spanString = new SpannableString(toast);
            int color = adWebView.getResources().getColor(
                    R.color.new_blue);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // Characters at indexes 8 to 11 of the message are colored new_blue; the end index 12
            // is exclusive.
            spanString.setSpan(colorSpan, 8, 12,
                    0);
            adWebView.mToast = ToastHelper.makeToast(spanString, adWebView.getContext());
        } else {
            adWebView.mToast = ToastHelper.makeToast("添加下载失败",
                    adWebView.getContext());
        }
    }
}
