/*
 * Passes a click anywhere on a recommendation row to that row's icon, so the row and its icon
 * share the icon's detail-opening listener.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.view.View;

class AppMustRowClickListener implements View.OnClickListener {
    final AppRecommendAdapter adapter;
    final AppMustViewHolder holder;

    AppMustRowClickListener(AppRecommendAdapter adapter, AppMustViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.icon.performClick();
    }
}
