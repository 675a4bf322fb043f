/*
 * Drives the activity's refresh loop from message codes. Code 0 fills the selected tab's adapter
 * with the loader's results and code 2 reports a communication failure; both schedule code 1 five
 * seconds later, which starts the next load. Code 3 closes the activity because the device went
 * away.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class RemoteDownloadHandler extends Handler {

    final RemoteDownloadListActivity activity;

    RemoteDownloadHandler(RemoteDownloadListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are dropped, so no views are
        // touched after it closes.
        if (!activity.isFinishing()) {
            switch (msg.what) {
                case 0:// 数据加载完成
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    // Without a current loader there are no results to read, and no follow-up
                    // refresh is scheduled.
                    if (activity.dataLoadThread != null) {
                        if (activity.downloadedTab.isSelected()) {
                            activity.downloadedAdapter.setItems(activity.dataLoadThread.results);
                        } else {
                            activity.downloadingAdapter.setItems(activity.dataLoadThread.results);
                        }
                        activity.refreshDeleteButton();
                        activity.dataLoadThread = null;
                        sendEmptyMessageDelayed(1, 5000);
                    }
                    break;
                case 1:// 定时刷新列表
                    activity.loadDownloadList();
                    break;
                case 2:// 通信发生错误
                    // The toast and event are raised only while the progress dialog is still up,
                    // so failures in background refreshes after the first load stay silent.
                    if (activity.progressDialog != null
                            && activity.progressDialog.isShowing()) {
                        LogUtils.error("RemoteClient_app RemoteDownloadListActivity updatedownload failed");
                        AccountManager.sendEvent(
                                activity, "remoteclient", "与远端设备通信失败");
                        Toast.makeText(activity, R.string.dlna_remote_error, Toast.LENGTH_LONG).show();
                        activity.progressDialog.dismiss();
                    }
                    if (activity.dataLoadThread != null) {
                        activity.dataLoadThread = null;
                        sendEmptyMessageDelayed(1, 5000);
                    }
                    break;
                case 3:// Dlna设备下线
                    Toast.makeText(activity, R.string.dlna_remote_break, Toast.LENGTH_LONG).show();
                    activity.finish();
                    break;
            }
        }
    }

}
