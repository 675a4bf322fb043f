/*
 * Set on a must-have row's icon. Unlike CoverClickListener, the item is fixed when the listener is
 * built, so it must be recreated each time a row is bound to another item.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.AppRecommendItem;

/**
 * Opens the detail screen for one item, passing it as "app".
 */
class MustCoverClickListener implements View.OnClickListener {
    final AppMustListFragment.AppMustListAdapter adapter;
    final AppRecommendItem app;
    final int position;

    MustCoverClickListener(AppMustListFragment.AppMustListAdapter adapter, AppRecommendItem app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The Intent is built with the fragment's context but started through
        // fragment.startActivity, which needs the fragment to be attached.
        Intent intent = new Intent(adapter.fragment.context, AppRecommendDetailActivity.class);
        intent.putExtra("app", app);
        adapter.fragment.startActivity(intent);
    }
}
