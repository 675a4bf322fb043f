/*
 * Removes the clicked view from the given layout, so a view using this listener disappears on its
 * first tap.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

class RemoveViewClickListener implements OnClickListener {
	
	final VideoPlayerFragmentActivity activity;
	final RelativeLayout layout;

	RemoveViewClickListener(VideoPlayerFragmentActivity activity, RelativeLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View v) {
		layout.removeView(v);
	}

}
