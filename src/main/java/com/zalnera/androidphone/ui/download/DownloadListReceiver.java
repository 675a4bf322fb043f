/*
 * Handles three download broadcasts for the list fragment. The notify action logs the change and
 * requeries the fragment's cursor when it has one. The full and missing-directory actions each
 * show a short toast from the matching string resource. Any other action is ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * 接收下载列表改变通知
 */
class DownloadListReceiver extends BroadcastReceiver {

    final DownloadDMPListFragment controller;

    DownloadListReceiver(DownloadDMPListFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_NOTIFY_PPTV".equals(intent.getAction())) {
            LogUtils.error("dmp downloaded video list changed");
            if (controller.cursor != null) {
                controller.cursor.requery();
            }
        } else if ("android.intent.action.DOWNLOAD_FULL_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_full,
                    Toast.LENGTH_SHORT).show();
        } else if ("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV".equals(intent.getAction())) {
            Toast.makeText(context, R.string.download_directory_notexsit,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
