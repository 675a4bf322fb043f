/*
 * Image-loader callback that sets a loaded bitmap, wrapped in a BitmapDrawable built with the
 * button's resources, as the background of the owning button's content view.
 */
package com.zalnera.androidphone.ui.category;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ButtonImageLoadListener extends SimpleImageLoadingListener {
    final WebCustomButton button;
    
    ButtonImageLoadListener(WebCustomButton parent) {
	button = parent;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
	// A null bitmap leaves the current background as it is.
	if (bitmap != null) {
	    button.contentView.setBackgroundDrawable(new BitmapDrawable(button.getResources(), bitmap));
	}
    }
}
