/*
 * Set on a hot-app cell's icon. Opens AppRecommendDetailActivity with the cell's item under "app",
 * started from the adapter's context.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

/**
 * Opens the detail screen for the item the cell shows, passing it as "app".
 */
class CoverClickListener implements View.OnClickListener {
    final AppHotListAdapter adapter;
    final HotItemHolder holder;

    CoverClickListener(AppHotListAdapter adapter, HotItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, AppRecommendDetailActivity.class);
        // holder.item is read at click time, so a recycled holder opens whatever item was bound to
        // it last.
        intent.putExtra("app", holder.item);
        adapter.context.startActivity(intent);
    }
}
