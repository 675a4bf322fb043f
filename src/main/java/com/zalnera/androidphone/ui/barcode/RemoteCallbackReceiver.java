/*
 * Receives remote-function callback broadcasts and turns a bind result into a message for the
 * owner's result handler. Keys 145 and 148 read an error code from the value bundle, send a
 * success or failure event through AccountManager, and post what 2 on success or 0 on failure.
 * Other keys are ignored.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.util.LogUtils;

class RemoteCallbackReceiver extends BroadcastReceiver {

	final ScanResultHandler owner;

	RemoteCallbackReceiver(ScanResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent != null && "com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK"
					.equals(intent.getAction())) {
				// The -1 default for a missing key matches no case, so such broadcasts do nothing.
				int key = intent.getIntExtra("key", -1);
				Bundle data = intent.getBundleExtra("value");
				switch (key) {
					case 145:
					case 148: {
						// Bundle.getInt returns 0 for an absent key, so a bundle without "error"
						// counts as success. A null bundle throws here; the catch below logs it
						// and nothing is posted.
						int error = data.getInt("error");
						LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind callback error="
								+ error);
						// 错误码 0、3、6 均视为绑定成功
						if (error == 0 || error == 3 || error == 6) {
							LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind success");
							AccountManager.sendEvent(owner.activity, "remoteclient",
									"绑定成功");
							owner.resultHandler.sendEmptyMessage(2);
						} else {
							LogUtils.error("RemoteClient_app BarcodeCaptureActivity recive bind failed");
							AccountManager.sendEvent(owner.activity, "remoteclient",
									"绑定失败");
							owner.resultHandler.sendEmptyMessage(0);
						}

					}
					break;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}

}
