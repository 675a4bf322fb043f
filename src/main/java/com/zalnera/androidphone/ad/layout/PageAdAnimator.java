/*
 * Slides a page ad's web view into and out of a container and keeps PageAdView.ready in step with
 * it. show adds the view at full size and animates it up from below. hide animates the view back
 * down, removes it when that animation ends, and pauses the inner WebView.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

class PageAdAnimator implements AdWebViewVisibilityListener {

	final ViewGroup container;
	final PageAdView pageAdView;
	
	PageAdAnimator( PageAdView pageAdView, ViewGroup container) {
		this.pageAdView = pageAdView;
		this.container = container;
	}
	
	@Override
	public void show(final AdWebView webView) {
		ViewGroup.LayoutParams layoutParams =
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		container.setVisibility(View.VISIBLE);
		container.addView(webView, layoutParams);
		// Y moves from one parent height below to zero, so the ad rises into place over 600 ms;
		// ready is set at once, not when the slide ends.
		Animation ainm = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1,
				Animation.RELATIVE_TO_PARENT, 0);
		ainm.setInterpolator(new AccelerateDecelerateInterpolator());
		ainm.setDuration(600);
		webView.startAnimation(ainm);
		
		pageAdView.ready = true;
	}
	
	@Override
	public void hide(final AdWebView webView) {
		pageAdView.ready = false;
		// ready is cleared before start(false) and onAdReady run.
		pageAdView.start(false);
		
		pageAdView.onAdReady();
		// This is the reverse slide, from 0 to one parent height; AdViewRemoveListener removes the
		// view from the container only after the slide ends.
		Animation ainm = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1);
		ainm.setInterpolator(new AccelerateDecelerateInterpolator());
		ainm.setDuration(600);
		ainm.setAnimationListener(new AdViewRemoveListener(this,webView));
		webView.startAnimation(ainm);
		
		// pause the inner WebView through reflection
		WebView target=webView.webView;
        // onPause is looked up by name on the inner WebView's runtime class; any failure is only
        // printed, and hide still completes.
        try {
                java.lang.reflect.Method method = target.getClass().getMethod("onPause");
                method.invoke(target, (Object[]) null);
        } catch (Exception e) {
                e.printStackTrace();
		}
	}
}
