/*
 * Caches the four views of one star row, so getView can rebind a recycled row without calling
 * findViewById again.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class DramaStarViewHolder {
    DramaStarViewHolder(DramaStarView owner) {
        this.owner = owner;
    }

    public AsyncImageView image;
    public TextView name;
    public RelativeLayout container;
    public TextView directorLabel;

    final DramaStarView owner;
}
