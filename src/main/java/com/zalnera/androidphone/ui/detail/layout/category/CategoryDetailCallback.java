/*
 * Close callback for the category detail view: when triggered, it passes the shared detail view to
 * the owning view's callback, and does nothing if no callback is set.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class CategoryDetailCallback implements VoidCallback {
    final CategoryRecommendClickListener parent;

    CategoryDetailCallback(CategoryRecommendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTriggered() {
        if (parent.view.callback != null) {
            parent.view.callback.onButtonClick(parent.view.detailView);
        }
    }
}
