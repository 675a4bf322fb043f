/*
 * Handles a tap on one sub-item of a video result, using the parent result held by
 * SearchVideoSubAdapter. Flagged parent types open the VR player with both the parent and item
 * ids. Otherwise a detail activity opens with view_from 4. Both paths then report the click for
 * the channel with 1.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search2.ComingSoonItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class SubChannelClickListener implements View.OnClickListener {
    final SearchVideoSubAdapter adapter;
    final ComingSoonItem item;
    final ChannelInfo channel;

    SubChannelClickListener(SearchVideoSubAdapter adapter, ComingSoonItem item, ChannelInfo channel) {
        this.adapter = adapter;
        this.item = item;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // The type test uses the parent result's type, not the sub-item's.
        if (ScreenUtils.isSpecialChannel(adapter.result.type + "")) {
            NavigationHelper.openVrPlayer(adapter.context, "vod", adapter.result.videoId + "", item.itemId + "", adapter.result.title, 4, "");
            adapter.reportClick(channel, 1);
        } else {
            Intent intent = new Intent();
            // When adapter.position equals 211231, SensationDetailActivity opens with the parent
            // id as sid. Any other position opens ChannelDetailActivity with the channel.
            if (adapter.position == 211231) {
                intent.setClass(adapter.context, SensationDetailActivity.class);
                intent.putExtra("sid", adapter.result.videoId + "");
                // An itemId of 0 adds no item extra, so only the parent id is passed.
                if (item.itemId != 0) {
                    intent.putExtra("vid", item.itemId + "");
                }
            } else {
                intent.setClass(adapter.context, ChannelDetailActivity.class);
                intent.putExtra("detail", channel);
                // Same rule as above: the sub-item id is added only when nonzero.
                if (item.itemId != 0) {
                    intent.putExtra("sub_channel_vid", item.itemId + "");
                }
            }
            intent.putExtra("view_from", 4);
            adapter.context.startActivity(intent);
            adapter.reportClick(channel, 1);
        }
    }
}
