/*
 * ImageView whose constructors both end in the three-argument one, which sets FIT_XY scaling so
 * the image is stretched to the view's bounds.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class PreviewImage extends ImageView {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Display options that clear the view before each load, cache the image in memory and on disc,
	 * and apply no scaling while decoding.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.NONE).build();

	public PreviewImage(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PreviewImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setScaleType(ScaleType.FIT_XY);
	}
}
