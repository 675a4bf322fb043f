/*
 * Runs the remote login on AsyncTask's background thread and reports on the UI thread. Success
 * opens the scan-success dialog; failure shows a toast and resumes scanning.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

/**
 * Sends the logged-in account to the PC or TV whose login code was scanned (its uuid), then
 * shows the result.
 */
class RemoteLoginTask extends AsyncTask<String, Void, String> {
	final ScanResultHandler owner;

	RemoteLoginTask(ScanResultHandler owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// The uuid comes from the owner, not from params. Any exception is logged and becomes
			// a null result.
			return DataService.get(owner.activity).remoteLogin(owner.uuid);
		} catch (Exception e) {
			LogUtils.error("remote login error " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// The scanner may have closed while the request ran, and nothing is shown then.
		if (owner.activity.isFinishing()) {
			return;
		}
		// A null or empty reply counts as failure.
		if (TextUtils.isEmpty(result)) {
			Toast.makeText(owner.activity, R.string.dlna_remote_login_error, Toast.LENGTH_SHORT).show();
			owner.activity.resetHandler();
		} else {
			owner.showScanSuccessDialog();
		}
	}
}
