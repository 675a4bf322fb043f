/*
 * Slides the pick panel down out of view and hides its container once the slide ends.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class PickViewHideClickListener implements OnClickListener {
	
	final BasePickViewActivity activity;

	PickViewHideClickListener(BasePickViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Y moves from 0 to 1 relative to the panel itself, so it travels down by its own height
		// while X stays at 0.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		// The 500 ms slide eases in and out; PickViewAnimationListener hides pickWayLayout when it
		// ends.
		animation.setDuration(500);
		animation.setAnimationListener(new PickViewAnimationListener(this));
		activity.pickLayout.startAnimation(animation);
	}

}
