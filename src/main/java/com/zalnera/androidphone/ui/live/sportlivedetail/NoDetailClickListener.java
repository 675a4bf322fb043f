/*
 * Tapping the no-network or load-failed view shows the loading spinner and retries loadDetail,
 * which does nothing if a load is already running.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.view.View;

/**
 * Click callback for retrying loading detail info
 */
class NoDetailClickListener implements View.OnClickListener {

    final LiveDetailSportsFragment fragment;

    NoDetailClickListener(LiveDetailSportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadingView.setVisibility(View.VISIBLE);
        fragment.loadDetail();
    }
}
