/*
 * Animation listener that removes the AdWebView from AdWebViewSlideAnimator's container only when
 * the slide-out ends, so the page stays visible for the whole animation; start and repeat do
 * nothing.
 */
package com.zalnera.androidphone.ad.layout;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
    final AdWebViewSlideAnimator owner;
    final AdWebView webView;
    
    SlideOutAnimationListener(AdWebViewSlideAnimator owner, AdWebView webView) {
        this.owner = owner;
        this.webView = webView;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        owner.container.removeView(webView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
