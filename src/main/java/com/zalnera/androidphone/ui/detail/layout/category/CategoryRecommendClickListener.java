/*
 * Handles a click on a recommended category item by pointing a shared detail view at that item's
 * father tlid and name, then handing the view to the owning view's callback.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.view.View;

import com.zalnera.android.data.model.ChannelTreeNode;

class CategoryRecommendClickListener implements View.OnClickListener {
    final ChannelTreeNode item;
    final CategoryRecommendView view;

    CategoryRecommendClickListener(CategoryRecommendView view, ChannelTreeNode item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // One detail view is created per CategoryRecommendView and then reused, so each click
        // re-targets the same instance.
        if(view.detailView == null){
            view.detailView = new CategoryRecommendDetailView(view.context);
        }
        
        view.detailView.setCategory(item.getFatherTlid(), item.getName());
        // The close listener is replaced on every click, so it always refers to the listener of
        // the item clicked last.
        view.detailView.setCloseListener(new CategoryDetailCallback(this));
        if (view.callback != null) {
            view.callback.onItemLongClick(view.detailView);
        }
    }
}
