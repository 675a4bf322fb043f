/*
 * Holds the child views of one recommendation row, so a recycled row can be refilled without
 * repeated findViewById calls; ShortRecommendAdapter fills the fields on inflate and keeps the
 * holder as the row's tag.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

class ShortRecommendViewHolder {

    final ShortRecommendDetailView view;

    RelativeLayout                 container;
    TextView                       time;
    TextView                       dramaName;
    AsyncImageView                 image;
    LinearLayout                   playNumLayout;
    TextView                       watchNum;

    ShortRecommendViewHolder( ShortRecommendDetailView view ) {
        this.view = view;
    }

}
