/*
 * Sets each loaded bitmap on its view and then fades the view in. The fade can be switched on or
 * off for each load source: network, disc cache or memory cache. The one-argument constructor
 * fades for all three.
 */
package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CustomFadeInBitmapDisplayer implements BitmapDisplayer {

    private final int animationDuration;
    private final boolean animateFromNetwork;
    private final boolean animateFromDisc;
    private final boolean animateFromMemory;

    public CustomFadeInBitmapDisplayer(int durationMillis) {
        this(durationMillis, true, true, true);
    }

    public CustomFadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisc, boolean animateFromMemory) {
        this.animationDuration = durationMillis;
        this.animateFromNetwork = animateFromNetwork;
        this.animateFromDisc = animateFromDisc;
        this.animateFromMemory = animateFromMemory;
    }

	/**
	 * The fade runs from transparent to opaque. With factor 0.5, the decelerate curve
	 * 1-(1-t)^(2*factor) reduces to t, so opacity rises at a steady rate. Fill-after keeps the
	 * view opaque once the animation ends.
	 */
	public void animate(View imageView, int durationMillis) {
        if (imageView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator(0.5f));
            fadeImage.setFillAfter(true);
            imageView.startAnimation(fadeImage);
        }
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
		
        // Any other source, or a source whose flag is false, shows the bitmap at once with no
        // animation.
        if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
                || (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE)
                || (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
        	animate(imageAware.getWrappedView(), animationDuration);
        }
	}
}
