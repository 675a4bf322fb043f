/*
 * Holds the image and title views of one seiyuu work cell, together with the SeiyuuPlayItemView
 * that owns them.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class SeiyuuPlayItemHolder {
    public SeiyuuPlayItemHolder(SeiyuuPlayItemView owner) {
        this.owner = owner;
    }

    AsyncImageView image;
    TextView title;

    final SeiyuuPlayItemView owner;
}
