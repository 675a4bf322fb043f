/*
 * Holds the thumbnail, checkbox and title views of one checkable category row.
 */
package com.zalnera.androidphone.ui.category;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryCheckHolder {

    public AsyncImageView thumbnail;
    public CheckBox checkBox;
    public TextView titleView;
}
