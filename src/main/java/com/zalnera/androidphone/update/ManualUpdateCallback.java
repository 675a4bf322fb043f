/*
 * Routes an update-check result: when the list is null or UpdateManager's default state resolution
 * returns nonzero, the list goes to UpdateManager with the manual flag; otherwise a toast shows
 * the current version name.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.widget.Toast;

import com.zalnera.android.data.model.AppBundle;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

//查询更新时得回调结果
final class ManualUpdateCallback extends UpdateCheckCallback {
	final boolean manual;
	final Activity activity;

	ManualUpdateCallback(Activity activity, boolean manual) {
		this.activity = activity;
		this.manual = manual;
	}

	@Override
	public void onResult(ArrayList<UpdateInfo> result) {
		// A null result short-circuits before resolveUpdateStateDefault, so null is passed on to
		// handleUpdateList.
		if (result == null || UpdateManager.resolveUpdateStateDefault(result, activity) != 0) {
			UpdateManager.handleUpdateList( result,activity, manual, new AppBundle[0]);
		} else {
			Toast.makeText(activity, activity.getString(R.string.the_latest_update, AppUtils.getAppVersionName(activity)),
					Toast.LENGTH_SHORT).show();
		}
	}

}
