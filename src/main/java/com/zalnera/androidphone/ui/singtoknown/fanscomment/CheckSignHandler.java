/*
 * Handler that turns the result codes of the sign-up check into navigation or closing for
 * CheckSignLoadingActivity.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class CheckSignHandler extends Handler {
	final CheckSignLoadingActivity activity;

	CheckSignHandler(CheckSignLoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 0 is sent by onCreate when there is no network; it shows a network-error toast and
		// closes the activity.
		case 0: {
			Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
			LogUtils.debug("CheckSignLoadingActivity_network_error");
			activity.finish();
		}
			break;

		// Code 8192 goes on to routing, and 8193 shows a load-failure toast and closes the screen.
		// Any other code is ignored, and the activity stays open.
		case 8192:
			activity.jumpToDetail();
			break;
		case 8193:
			Toast.makeText(activity, activity.getResources().getString(R.string.STR_loadFail), Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		}
	}
}
