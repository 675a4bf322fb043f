package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.gif.SmartImageView;

/**
 * Holds one image card's views in public fields, so code outside this package can fill and read
 * them. Each field stays null until it is assigned.
 */
public class ImageCardViewHolder {
    
    public View container;
    public View divider;
    
    public SmartImageView image;
    
    public TextView titleView;
    public TextView subtitleView;
    public TextView timeView;
    public TextView infoView;
    
    public TextView tagView;
    public ImageView iconView;
    
}
