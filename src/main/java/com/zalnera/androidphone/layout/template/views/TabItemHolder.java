/*
 * Holds a tab's title and icon views in public fields.
 */
package com.zalnera.androidphone.layout.template.views;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class TabItemHolder {
    
    public TextView titleView;
    public AsyncImageView imageView;
}
