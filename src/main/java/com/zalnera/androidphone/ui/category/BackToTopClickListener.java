/*
 * On a tap, hides the overlay tab, pins the filter so scroll handling leaves it alone, and scrolls
 * the list up by the top filter's height over 1200 ms. It then shows the overlay filter with the
 * top filter's selected tags.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class BackToTopClickListener implements View.OnClickListener {

    final CategoryPanel panel;

    BackToTopClickListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.overlayTab.setVisibility(View.GONE);
        panel.filterFixed = true;
        panel.listView.smoothScrollBy(-panel.filterViewTop.getHeight(), 1200);
        panel.filterViewOverlay.setVisibility(View.VISIBLE);
        panel.filterViewOverlay.setCategories(panel.dimensions,
                panel.filterViewTop.getSelectedTags());
    }
};
