/*
 * Broadcast receiver for the device management screen. Device-change and break broadcasts rebuild
 * the list. Remote callback broadcasts with key 146 close the progress dialog and report the
 * unbind result. Any exception is logged, not rethrown.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * DMC配置界面广播接收器
 *
 * 
 */
class MsActionReceiver extends BroadcastReceiver {
    final MsControlerActivity activity;

    MsActionReceiver(MsControlerActivity p) {
        this.activity = p;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        try {
            if (data != null) {
                if ("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(data.getAction()) || "com.zalnera.androidphone.ui.ms.dmc.DMCControllerActivity.ACTION_BREAK".equals(data.getAction()) || "com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED".equals(data.getAction())) {
                    activity.refreshDeviceList();
                } else if ("com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK".equals(data.getAction())) {
                    // A missing key gives -1, which falls to the default branch and is ignored.
                    int key = data.getIntExtra("key", -1);
                    Bundle bundle = data.getBundleExtra("value");
                    switch (key) {
                        // 解绑结果
                        case 146:
                            // The dialog is dismissed before the result is checked, so the dialog
                            // shown by UnbindConfirmListener closes on success and on failure.
                            activity.progressDialog.dismiss();
                            int errno = bundle.getInt("error");
                            // Error codes 0 and 1 both count as success and trigger a list
                            // refresh. Any other code shows the failure toast and leaves the list
                            // as it is.
                            if (errno == 0 || errno == 1) {
                                Toast.makeText(context, R.string.dlna_unbind_ok, Toast.LENGTH_LONG).show();
                                activity.refreshDeviceList();
                            } else {
                                Toast.makeText(context, R.string.dlna_unbind_error, Toast.LENGTH_LONG).show();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
