/*
 * Opens a schedule episode on click by passing the adapter's activity, the episode and the
 * constant 2 to CategoryRouter.route.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class ScheduleItemClickListener2 implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final ChannelItem item;

    ScheduleItemClickListener2(ScheduleAdapter adapter, ChannelItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View v) {
        CategoryRouter.route(this.adapter.activity, this.item, 2);
    }
}
