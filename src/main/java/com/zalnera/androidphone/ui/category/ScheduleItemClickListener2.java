package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

/**
 * Captures the episode at bind time and routes to it with source code 2.
 */
class ScheduleItemClickListener2 implements View.OnClickListener {
    final ScheduleAdapter adapter;
    final ChannelItem item;

    ScheduleItemClickListener2(ScheduleAdapter var1, ChannelItem var2) {
        adapter = var1;
        item = var2;
    }

    public void onClick(View var1) {
        CategoryRouter.route(this.adapter.activity, this.item, 2);
    }
}
