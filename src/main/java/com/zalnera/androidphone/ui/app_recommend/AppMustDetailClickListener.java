/*
 * Opens the detail screen for one recommended app when its icon is clicked, passing the item and
 * the activity's source value as extras. It then logs an event whose key carries the row's
 * one-based position.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.bip.BipManager;

class AppMustDetailClickListener implements View.OnClickListener {
    final AppRecommendAdapter adapter;
    final AppRecommendItem app;
    final int position;

    AppMustDetailClickListener(AppRecommendAdapter adapter, AppRecommendItem app, int position) {
        this.adapter = adapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AppRecommendDetailActivity.class);
        intent.putExtra("app", app);
        intent.putExtra("from", adapter.activity.appData.getFrom());
        adapter.activity.startActivity(intent);
        // position is zero-based, so the event key adds one: the first row reports suffix 1, and
        // position 4 gives a key ending in .5.
        BipManager.onEvent(adapter.activity, "aps_install_cata1." + (position + 1), BipManager.EventType.mv,
                "app://iphone.example/v4/discover/appstore/detail");
    }
}
