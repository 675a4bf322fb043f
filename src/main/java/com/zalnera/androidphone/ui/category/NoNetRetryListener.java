/*
 * Retry action for the no-network view: with a container, it shows loading, hides the no-network
 * view and pull-refreshes; without one, setupContainer builds the container.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class NoNetRetryListener implements View.OnClickListener {
    final ChannelListFragment fragment;

    NoNetRetryListener(ChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.container != null) {
            fragment.loadingView.setVisibility(View.VISIBLE);
            fragment.noNetView.setVisibility(View.GONE);
            fragment.container.onPullRefresh();
        } else {
            fragment.setupContainer();
        }
    }
}
