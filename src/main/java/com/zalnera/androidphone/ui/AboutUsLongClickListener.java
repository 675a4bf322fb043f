/*
 * Long-pressing the view shows the activity's progress indicator and starts a check, returning
 * true so the long press is consumed.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnLongClickListener;

class AboutUsLongClickListener implements OnLongClickListener {
	
	final AboutUsActivity activity;

	AboutUsLongClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showProgress();
		activity.startCheck();
		return true;
	}

}
