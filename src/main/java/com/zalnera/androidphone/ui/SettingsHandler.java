/*
 * Applies background results to the settings screen and drops every message once the activity is
 * finishing. Code 1 ends cache clearing: it hides the progress layout, restarts background tasks
 * and shows a toast. Code 2 shows the size text.
 */
package com.zalnera.androidphone.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.nubia.R;

class SettingsHandler extends Handler {
	final SettingsActivity activity;
	SettingsHandler(SettingsActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.isFinishing()) return;
		switch (msg.what) {
		case 1:
			activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
			activity.startBackgroundTasks();
			ToastUtils.showToast(activity, R.string.clear_cache_done, Toast.LENGTH_SHORT);
			break;
		case 2:
			TextView clearSize = (TextView) activity.findViewById(R.id.settings_clear_value);
			// msg.obj must be a String, which is what CacheSizeRunnable sends.
			clearSize.setText((String)msg.obj);
			break;
		}
	}
}
