/*
 * Retry action for the empty view: with a container, it shows loading, hides the empty view and
 * pull-refreshes; without one, setupContainer builds the container.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    EmptyRetryListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.container != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.container.onPullRefresh();
        } else {
            fragment.setupContainer();
        }
    }
}
