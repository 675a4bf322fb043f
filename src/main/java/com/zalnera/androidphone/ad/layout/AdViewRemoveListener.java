/*
 * Removes the ad web view from its animator's container when a slide-out animation ends;
 * PageAdAnimator.hide attaches it, so the view stays in the layout until the animation finishes.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.animation.Animation;

class AdViewRemoveListener implements Animation.AnimationListener {
	final PageAdAnimator parentAnimator;
    final AdWebView webView;
    
	AdViewRemoveListener(PageAdAnimator animator, AdWebView webView){
		this.parentAnimator=animator;
		this.webView=webView;
	}
	@Override
	public void onAnimationStart(Animation animation) {
		}
	@Override
	public void onAnimationEnd(Animation animation) {
			this.parentAnimator.container.removeView(this.webView);
		}
	@Override
	public void onAnimationRepeat(Animation animation) {
		}
}
