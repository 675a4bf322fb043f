/*
 * Retry handler for the detail screen. Without a network it shows the no-detail view and a
 * network-error toast. With a network, if the host is LiveDetailActivity, it first calls
 * onVideoReady with the owner's video and then reloads through loadData.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;

class RetryClickListener implements View.OnClickListener {
    final LiveDetailFragment owner;

    RetryClickListener(LiveDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(owner.getContextSafe())) {
            owner.noDetailView.setVisibility(View.VISIBLE);
            Toast.makeText(owner.context, R.string.network_error, Toast.LENGTH_SHORT).show();
        } else {
            if (owner.sportLiveDetail instanceof LiveDetailActivity) {
                owner.sportLiveDetail.onVideoReady(owner.video, true, null);
            }
            owner.loadData();
        }
    }
}
