/*
 * Acts on the result of an update check. State 1 shows an inline tips banner whose buttons go to
 * UpdateTipsListener; states 2 and 3 pass the list straight to UpdateManager; any other state does
 * nothing.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.UpdateTipsView;
import com.zalnera.androidphone.update.UpdateCheckCallback;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class MainUpdateCallback extends UpdateCheckCallback {
	final MainFragmentActivity mainActivity;
	final Activity activity;

	MainUpdateCallback(MainFragmentActivity mainActivity, Activity activity) {
		this.mainActivity = mainActivity;
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList<UpdateInfo> list) {
		// A null or empty list leads to no banner and no update handling.
		if (list == null || list.isEmpty()) {
			return;
		}

		int updateState = UpdateManager.resolveUpdateStateDefault(list, this.activity);
		if (updateState == 1) {
			UpdateInfo updateInfo = UpdateManager.resolveUpdateState(list, this.activity);
			if (updateInfo != null && !TextUtils.isEmpty(updateInfo.description)) {
				// Each call creates a new tips view and replaces the activity's reference to it;
				// without a non-empty description, no banner is added.
				mainActivity.updateTipsView = new UpdateTipsView(this.activity);
				mainActivity.updateTipsView.setInfo(updateInfo.description);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mainActivity.updateTipsContainer.addView(mainActivity.updateTipsView,lp);
				mainActivity.updateTipsView.setUpdateListener(new UpdateTipsListener(this, list, updateInfo));
			}
		} else if (updateState == 2
				|| updateState == 3) {
			// This passes true, while confirming the banner passes false for the same argument.
			UpdateManager.handleUpdateList(list, this.activity,
					true, ConfigUtil.getAppBundle(this.activity));
		}
	}
}
