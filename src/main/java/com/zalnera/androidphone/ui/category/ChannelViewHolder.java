/*
 * Plain public-field holder for the views of one channel row and the ChannelInfo currently shown
 * in it, with no behaviour of its own.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;

public class ChannelViewHolder {
    public AsyncImageView icon;
    public TextView titleView;
    public TextView subtitleView;
    public TextView badgeView;
    public TextView countView;
    public View itemView;
    public ChannelInfo channel;
}
