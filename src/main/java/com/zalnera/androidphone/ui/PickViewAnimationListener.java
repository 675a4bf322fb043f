/*
 * Completes the pick panel's slide-out: when the animation ends it hides the pick-way layout, so
 * the container disappears only after the panel has moved away.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class PickViewAnimationListener implements AnimationListener {
	
	final PickViewHideClickListener parent;

	PickViewAnimationListener(PickViewHideClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The layout is null-checked because the animation can end at any later time.
		if (parent.activity.pickWayLayout != null) {
			parent.activity.pickWayLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
