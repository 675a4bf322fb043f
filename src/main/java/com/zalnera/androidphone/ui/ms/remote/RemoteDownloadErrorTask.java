package com.zalnera.androidphone.ui.ms.remote;

import android.widget.Toast;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * Dismisses the progress dialog and notifies the user of a download action failure.
 */
class RemoteDownloadErrorTask implements Runnable {

    final DownloadActionThread owner;
    /**
     * Result code from the remote device; only "0" counts as success, and a null result is treated
     * as a failure.
     */
    final String result;

    RemoteDownloadErrorTask(DownloadActionThread owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The dialog is dismissed whatever the result, so a "0" result only closes it without any
        // toast or event.
        if (this.owner.activity.progressDialog != null) {
            this.owner.activity.progressDialog.dismiss();
        }
        
        if (!"0".equals(result)) {
            // If the response is not 0, then error occurred
            LogUtils.error("RemoteClient_app RemoteDownloadListActivity updatedownload failed");
            AccountManager.sendEvent(this.owner.activity, "remoteclient", "与远端设备通信失败");
            Toast.makeText(this.owner.activity, R.string.dlna_remote_error,
                    Toast.LENGTH_LONG).show();
        }
    }

}
