/*
 * Forwards a row tap to holder.picView.performClick, so the icon's listener alone decides what
 * both taps do.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/**
 * A tap anywhere on the row acts like tapping the icon, so both open the same detail screen.
 */
class MustItemClickListener implements View.OnClickListener {
    final AppMustListFragment.AppMustListAdapter adapter;
    final MustItemHolder holder;

    MustItemClickListener(AppMustListFragment.AppMustListAdapter adapter, MustItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.picView.performClick();
    }
}
