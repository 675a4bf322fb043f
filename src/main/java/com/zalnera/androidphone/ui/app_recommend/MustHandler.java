/*
 * Posts on AppMustRecommandActivity's handler. MustLoadTask stores allData and recommendData and
 * then posts 1, or posts 7 on failure. Receivers and download listeners post 2.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

/**
 * 1: the loaded lists are shown, banner first, then the first page. 2: a download changed, rows
 * are rebound. 7: no network or no data.
 */
class MustHandler extends Handler {
	final AppMustRecommandActivity activity;

	MustHandler(AppMustRecommandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.loadingView.setVisibility(View.GONE);
			// The banner is drawn before the first page is appended.
			activity.updateCover();
			activity.loadNextPage();
			break;
		case 2:
			// Download or package events can arrive before any page has created the adapter. They
			// are then ignored.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 7:
			activity.loadingView.setVisibility(View.GONE);
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		default:
		}
	}
}
