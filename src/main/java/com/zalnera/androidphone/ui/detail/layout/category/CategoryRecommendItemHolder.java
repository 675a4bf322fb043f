/*
 * Holds the title, image and play-count views of one CategoryRecommendItemView, so they are looked
 * up once and not on every bind, along with a link back to that item view.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

public class CategoryRecommendItemHolder {
    TextView title;
    AsyncImageView image;
    LinearLayout playNumLayout;
    TextView playNum;
    final CategoryRecommendItemView itemView;

    public CategoryRecommendItemHolder(CategoryRecommendItemView itemView) {
        this.itemView = itemView;
    }
}
