/*
 * Opens star detail when a row is clicked, reusing one StarDetailView stored on the DramaStarView.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.view.View;

class DramaStarItemClickListener implements View.OnClickListener {
    DramaStarItemClickListener(DramaStarAdapter adapter, String starId) {
        this.adapter = adapter;
        this.starId = starId;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when there is no callback to hand the detail view to.
        if (adapter.starView.callback != null) {
            // Created on the first click, then reused; each click reloads it with the new id and
            // the view's mode.
            if (adapter.starView.detailView == null) {
                adapter.starView.detailView = new StarDetailView(adapter.starView.context);
            }
            adapter.starView.detailView.load(starId, adapter.starView.mode);
            // A fresh close callback is set on each click, and it passes this same shared detail
            // view to callback.onButtonClick.
            adapter.starView.detailView.setListener(new DetailCloseCallback(this));
            adapter.starView.callback.onItemLongClick(adapter.starView.detailView);
        }
    }

    final DramaStarAdapter adapter;

    final String starId;
}
