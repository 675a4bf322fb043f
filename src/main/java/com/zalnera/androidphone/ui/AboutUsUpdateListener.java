/*
 * Receives update-check results and stores them in the activity's requestCode as 1 when the
 * resolved update state is nonzero and as 0 otherwise, then refreshes the list so the update row's
 * badge matches.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.update.UpdateCheckCallback;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class AboutUsUpdateListener extends UpdateCheckCallback {
	
	final AboutUsActivity activity;
	
	AboutUsUpdateListener(AboutUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(ArrayList<UpdateInfo> data) {
		activity.requestCode = UpdateManager.resolveUpdateStateDefault(data, activity) != 0 ? 1 : 0;
		// The adapter may be null when the result arrives, so the refresh is skipped then.
		if (activity.adapter != null){
			activity.adapter.notifyDataSetChanged();
		}
	}

}
