/*
 * Public field holder for a media item's container, poster, text labels, badge and overlay views.
 * Unlike most holders here, it has no template reference and only the default constructor.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.gif.SmartImageView;

public class MediaItemHolder {
    public View container;
    public SmartImageView posterView;
    public TextView subtitleView;
    public TextView countView;
    public TextView tagView;
    public TextView titleView;
    public TextView timeView;
    public ImageView badgeView;
    public View overlayView;
}
