/*
 * Adds nothing to AsyncImageView except the (Context, AttributeSet) constructor, which is the one
 * layout inflation calls.
 */
package com.zalnera.androidphone.gif;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Poster image of the template cards; it loads its URL as AsyncImageView does.
 */
public class SmartImageView extends AsyncImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
