/*
 * Click listener that opens UnicomActivity from the fragment's context. FLAG_ACTIVITY_NEW_TASK
 * lets startActivity work from a context that is not an activity. Any failure to start is logged
 * instead of propagating.
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.unicom.UnicomActivity;

class UnicomActivityClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	
	UnicomActivityClickListener(VideoPlayerFragment fragment) {
		this.fragment=fragment;
	}	
	
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(this.fragment.context,UnicomActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.fragment.context.startActivity(intent);
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}
	}
}
