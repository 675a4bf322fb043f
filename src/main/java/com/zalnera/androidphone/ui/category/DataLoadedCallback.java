/*
 * When a category result arrives, hides the overlay filter, marks the chosen option in the top
 * filter and moves the list selection to position 1.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.view.View;

import com.zalnera.android.data.model.Category;

class DataLoadedCallback implements CategoryCallback {

    final CategoryPanel panel;

    DataLoadedCallback(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResult(Bundle extra, Category data) {
        panel.filterViewOverlay.setVisibility(View.GONE);
        panel.filterViewTop.checkOption(data);
        panel.listView.setSelection(1);
    }
};
