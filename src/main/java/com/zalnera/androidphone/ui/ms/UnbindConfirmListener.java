/*
 * Runs when the unbind dialog is confirmed. It shows the activity's non-cancellable progress
 * dialog, then asks RemoteClientUIReceiver to unbind the device by id and name. MsActionReceiver
 * dismisses the dialog when the result comes back.
 */
package com.zalnera.androidphone.ui.ms;

import android.content.DialogInterface;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;

class UnbindConfirmListener implements DialogInterface.OnClickListener {

    final MsControlerActivity activity;
    final DlnaDevice device;

    UnbindConfirmListener(MsControlerActivity activity, DlnaDevice device) {
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        RemoteClientUIReceiver.unbindDevice(activity, device.id, device.name);
    }
}
