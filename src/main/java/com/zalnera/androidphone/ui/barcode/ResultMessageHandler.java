/*
 * Runs on the looper of the thread that created it and drives the pairing and video-lookup flows
 * by message code. 1 shows a pairing dialog and sends a bind request, 0 and 2 end that flow as
 * failure or success, 3 shows a progress dialog and starts a resolve thread, and 4 closes the
 * dialog and opens the result page. The progressDialog field is shared across messages, so 0, 2
 * and 4 close whichever dialog 1 or 3 opened last.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.ms.MsControlerActivity;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;

class ResultMessageHandler extends Handler {

	final ScanResultHandler owner;
	private AlertDialog progressDialog;

	ResultMessageHandler(ScanResultHandler scanResultHandler) {
		this.owner = scanResultHandler;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:

			// 根据扫描内容发起设备绑定
			this.progressDialog = new AlertDialog.Builder(owner.activity)
					.setMessage(R.string.device_pairing).show();

			try {
				// XMB text takes priority; otherwise binding uses the id and name decoded from the
				// scan.
				if (!TextUtils.isEmpty(owner.xmbContent)) {
					RemoteClientUIReceiver.sendBindExtra(owner.activity, owner.xmbContent);
				} else {
					RemoteClientUIReceiver.bindDevice(owner.activity, owner.remoteId, owner.remoteName);
				}
			} catch (Throwable e) {
				LogUtils.error(e.toString(), e);
			}
			break;

		case 0: {
			// Null when 0 arrives before any 1 or 3 message has opened a dialog.
			if (progressDialog != null)
				progressDialog.dismiss();
			//仅绑定不成功时toast
			Toast.makeText(owner.activity, R.string.dlna_remote_bind_error, Toast.LENGTH_SHORT)
					.show();
			owner.activity.finish();
			break;
		}
		case 2: {
			if (progressDialog != null)
				progressDialog.dismiss();

			owner.activity.startActivity(new Intent(owner.activity, MsControlerActivity.class));
			owner.activity.finish();
			break;

		}
		case 3:{
			this.progressDialog = new AlertDialog.Builder(owner.activity)
					.setMessage(R.string.barcode_detail_progress).show();
			// Resolving runs off the UI thread; message.obj must be a RemoteResultTarget, or the
			// cast throws.
			Thread thread = new ResultResolveThread(owner, (RemoteResultTarget) message.obj);
			thread.start();
			break;
		}

		case 4:{
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// openResultPage returns without launching anything if the activity is already
			// finishing.
			owner.openResultPage((RemoteResultTarget) message.obj);
			owner.activity.finish();
			break;
		}

		}
	}

}
