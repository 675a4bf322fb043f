/*
 * Turns template-container callbacks into view changes on the DiscoverFragment it was built with.
 * A bound list replaces the loading view, while a failure status shows a toast and the empty view.
 */
package com.zalnera.androidphone.ui.discover;

import android.view.View;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;

class DiscoverTemplateListener extends TemplateListCallback {
    
    final DiscoverFragment fragment;
    
    DiscoverTemplateListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListBound(PullToRefreshListView listView) {
        fragment.loadingView.setVisibility(View.GONE);

        // Index 1 requires the container to already hold at least one child, or ViewGroup.addView
        // rejects the index as out of range.
        fragment.contentContainer.addView(listView, 1);

        // When the bound list has no data, the empty view is left as it is.
        if (!fragment.templateContainer.isEmpty()) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, String uri) {
        
    }

    @Override
    public void onPageSelected(int status) {
        // Loading is hidden before the message, so the error and the empty view are what stay on
        // screen.
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showLoadError(status);

        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
