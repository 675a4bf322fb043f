/*
 * Holds one titbit cell's image, corner mark and title views, set by TitbitAdapter when the cell
 * is first inflated.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class TitbitViewHolder {
    public AsyncImageView image;
    public TextView mark;
    public TextView title;
    final LiveTitbitView owner;

    TitbitViewHolder(final LiveTitbitView titbitView) {
        this.owner = titbitView;
    }
}
