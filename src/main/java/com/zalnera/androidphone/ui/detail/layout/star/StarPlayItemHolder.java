/*
 * Keeps the container, image and name views of one horizontal cell, so StarPlayItemAdapter can
 * rebind recycled cells without looking the views up again.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class StarPlayItemHolder {
    StarPlayItemHolder(StarPlayItemView owner) {
        this.owner = owner;
    }

    AsyncImageView image;
    TextView name;
    RelativeLayout container;

    final StarPlayItemView owner;
}
