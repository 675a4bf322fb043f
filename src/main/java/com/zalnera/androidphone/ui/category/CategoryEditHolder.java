/*
 * Holds the thumbnail, left icon, checkbox, title and right icon views of one editable category
 * row.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryEditHolder {

    public AsyncImageView thumbnail;
    public ImageView leftIcon;
    public CheckBox checkBox;
    public TextView titleView;
    public ImageView rightIcon;

}
