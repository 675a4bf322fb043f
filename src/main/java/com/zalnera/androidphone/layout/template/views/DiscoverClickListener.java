/*
 * Handles clicks on a discover entry. For four known jumpKind values it records a local timestamp
 * or flag and clears the item's state. It then always passes the item to the template's trackItem.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.gamecenter.GCSharedPreferences;
import com.zalnera.android.util.ConfigUtil;

class DiscoverClickListener implements View.OnClickListener {
    final DiscoverTemplate template;
    final ChannelItem data;

    DiscoverClickListener(DiscoverTemplate discoverTemplate, ChannelItem channelItem) {
        this.template = discoverTemplate;
        this.data = channelItem;
    }

    public void onClick(View view) {
        // equals is called on the constant, so a null or unknown jumpKind falls through every
        // branch and the item is only tracked, with its state unchanged.
        if ("huodong".equals(this.data.jumpKind)) {
            ConfigUtil.setDiscoverActTimeLocal(this.template.mContext);
            this.data.state = false;
        } else if ("music".equals(this.data.jumpKind)) {
            ConfigUtil.setDiscoverMusicTimeLocal(this.template.mContext);
            this.data.state = false;
        } else if ("sn818".equals(this.data.jumpKind)) {
            ConfigUtil.set818ActTimeLocal(this.template.mContext);
            this.data.state = false;
        } else if ("game".equals(this.data.jumpKind)) {
            GCSharedPreferences.setGameRedDotShouldShow(this.template.mContext);
            this.data.state = false;
        }
        this.template.trackItem(this.data);
    }
}
