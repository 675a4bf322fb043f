/*
 * Relays template-container events into the owning CategoryFragment and writes its package-private
 * views directly, so those views must already be looked up before any callback fires. An error
 * hides the loading view, shows a toast and reveals the empty view. Header views are routed into
 * the top bars by tag.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;

class CategoryContainerListener extends TemplateListCallback {
    final CategoryFragment fragment;

    CategoryContainerListener(CategoryFragment f) {
        fragment = f;
    }

    @Override
    public void onPageSelected(int state) {
        fragment.loadingView.setVisibility(View.GONE);
        fragment.showLoadError(state);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(View view, String tag) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if ("t_header_1".equals(tag)) {
            fragment.topButtonsView.removeAllViews();
            fragment.topButtonsView.addView(view, params);
        } else if ("t_header_2".equals(tag)) {
            fragment.topLogoView.removeAllViews();
            fragment.topLogoView.addView(view, params);
        }
    }

    @Override
    public void onListBound(PullToRefreshListView lv) {
        fragment.loadingView.setVisibility(View.GONE);
        // Index 1 places the list after the container's first child instead of at the end.
        fragment.listContainer.addView(lv, 1);
        // When the container holds no data, the empty view keeps whatever visibility it already
        // had.
        if (!fragment.container.isEmpty()) {
            fragment.emptyView.setVisibility(View.GONE);
        }
    }

}
