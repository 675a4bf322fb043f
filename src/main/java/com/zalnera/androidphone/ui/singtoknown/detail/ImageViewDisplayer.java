/*
 * A Universal Image Loader BitmapDisplayer that shows each loaded bitmap wrapped in a
 * CircleBitmapDrawable.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageViewDisplayer implements BitmapDisplayer{
	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedFrom) {
		// Any target not backed by an ImageView fails with IllegalArgumentException, so this
		// displayer may only be configured for ImageView targets.
		if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
		
		imageAware.setImageDrawable(new CircleBitmapDrawable(bitmap));
	}
}
