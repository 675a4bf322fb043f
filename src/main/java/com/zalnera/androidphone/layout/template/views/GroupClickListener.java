/*
 * Click handler for a group template item: every click passes the ChannelItem captured at
 * construction to GroupTemplate.trackItem, ignoring the clicked view.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class GroupClickListener implements View.OnClickListener {
    final GroupTemplate template;
    final ChannelItem data;

    GroupClickListener(GroupTemplate groupTemplate, ChannelItem channelItem) {
        this.template = groupTemplate;
        this.data = channelItem;
    }

    public void onClick(View v) {
        this.template.trackItem(this.data);
    }
}
