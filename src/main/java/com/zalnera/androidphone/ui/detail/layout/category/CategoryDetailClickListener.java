/*
 * Click handler that makes any click on its view start a channel load on the given category detail
 * view through loadChannels.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.view.View;

class CategoryDetailClickListener implements View.OnClickListener {
    final CategoryRecommendDetailView view;

    CategoryDetailClickListener(CategoryRecommendDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadChannels();
    }
}
