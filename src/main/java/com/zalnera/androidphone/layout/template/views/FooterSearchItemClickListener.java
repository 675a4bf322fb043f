/*
 * Per-item click handler for the footer search template. It forwards the ChannelItem captured at
 * construction to trackItem and does nothing when that item's director is null or empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class FooterSearchItemClickListener implements View.OnClickListener {
    final FooterSearchTemplate template;
    final ChannelItem data;

    FooterSearchItemClickListener(FooterSearchTemplate footerSearchTemplate, ChannelItem channelItem) {
        this.template = footerSearchTemplate;
        this.data = channelItem;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.data.director)) {
            this.template.trackItem(this.data);
        }
    }
}
