/*
 * Forwards the tap to holder.pic.performClick, so whatever listener sits on the icon also decides
 * what a cell tap does.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

/**
 * A tap anywhere on the cell acts like tapping the icon, so both open the same detail screen.
 */
class ItemClickListener implements View.OnClickListener {
    final AppHotListAdapter adapter;
    final HotItemHolder holder;

    ItemClickListener(AppHotListAdapter adapter, HotItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.pic.performClick();
    }
}
