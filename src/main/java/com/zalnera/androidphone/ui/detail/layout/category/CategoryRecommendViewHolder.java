/*
 * Caches the title view of a CategoryRecommendView row, with a link back to the owning view.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.widget.TextView;

class CategoryRecommendViewHolder {

    TextView title;
    final CategoryRecommendView view;

    CategoryRecommendViewHolder(CategoryRecommendView view) {
        this.view = view;
    }

}
