/*
 * When run, initializes the DLNA SDK, starts its DMC and then sets DMCUIReceiver.started, so the
 * flag is set only if both SDK calls return without throwing.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;

import com.zalnera.dlna.DLNASdkUIReceiver;

final class DlnaStartTask implements Runnable {
    final Context context;

    DlnaStartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // 初始化DLNA sdk
        DLNASdkUIReceiver.initSdk(context);
        // 启动DMC
        DLNASdkUIReceiver.startDMC(context);

        DMCUIReceiver.started = true;
    }
}
