/*
 * Shows and hides an AdWebView inside a container with vertical slides and keeps VastAdView in
 * step: done is true while the page is up, and hiding restarts the ad view. Hiding also pauses the
 * WebView, and SlideOutAnimationListener removes the page from the container once the slide-out
 * ends.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import java.lang.reflect.Method;

class AdWebViewSlideAnimator implements AdWebViewVisibilityListener {
    final VastAdView adView;
    final ViewGroup container;
    
    AdWebViewSlideAnimator(VastAdView adView, ViewGroup container) {
        this.adView = adView;
        this.container = container;
    }

    @Override
    public void show(AdWebView adWebView) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added at full size after the container's existing children, so it draws above them.
        container.addView(adWebView, layoutParams);

        // Y goes from one parent height to zero, so the page rises from the bottom edge over 600
        // ms.
        Animation slideIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
        slideIn.setDuration(600);
        adWebView.startAnimation(slideIn);

        adView.done = true;
    }

    @Override
    public void hide(final AdWebView adWebView) {
        adView.done = false;
        // start runs before the slide-out starts, not after it ends.
        adView.start(adView.isFullscreen());
        // Reverse of the slide-in: Y moves from zero to one parent height.
        Animation slideOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT, 1);
        slideOut.setInterpolator(new AccelerateDecelerateInterpolator());
        slideOut.setDuration(600);

        Animation.AnimationListener animation = new SlideOutAnimationListener(this, adWebView);

        slideOut.setAnimationListener(animation);
        adWebView.startAnimation(slideOut);
        
        WebView webView = adWebView.webView;
        // onPause is found by reflection; any failure is only printed and the hide still
        // completes.
        try {
            Class<?> webViewClass = webView.getClass();
            Method pause = webViewClass.getMethod("onPause");
            pause.invoke(webView, (Object[]) null);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

}
