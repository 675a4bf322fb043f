/*
 * Click listener that opens FeedbackActivity from the fragment's activity. The error code fixed at
 * construction is sent as a string extra named errorcode, so 404 arrives as "404".
 */
package com.zalnera.androidphone.layout;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.FeedbackActivity;

class FeedbackClickListener implements View.OnClickListener {
	final VideoPlayerFragment fragment;
	final int errorCode;
	
	FeedbackClickListener(VideoPlayerFragment fragment,int errorCode) {
		this.fragment=fragment;
		this.errorCode=errorCode;
	}	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity,FeedbackActivity.class);
		intent.putExtra("errorcode",errorCode+"");
		fragment.activity.startActivity(intent);
	}
}
