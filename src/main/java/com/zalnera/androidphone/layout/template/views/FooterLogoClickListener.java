/*
 * Forwards a footer logo click to the template's trackItem only when the captured ChannelItem has
 * a non-empty director. A null or empty director makes the click a no-op.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;

class FooterLogoClickListener implements View.OnClickListener {
    final FooterLogoTemplate template;
    final ChannelItem data;

    FooterLogoClickListener(FooterLogoTemplate footerLogoTemplate, ChannelItem channelItem) {
        this.template = footerLogoTemplate;
        this.data = channelItem;
    }

    public void onClick(View view) {
        if (!TextUtils.isEmpty(this.data.director)) {
            this.template.trackItem(this.data);
        }
    }
}
