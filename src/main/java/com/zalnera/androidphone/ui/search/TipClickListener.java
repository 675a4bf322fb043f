/*
 * Opens the content behind a tapped suggestion tip. An item whose bkType marks a special channel
 * opens in the VR player. Any other item opens ChannelDetailActivity with a ChannelInfo built from
 * its channel id. Both paths log a flagged click with the item name and a one-based position.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.dac.event.DacSender;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search2.VideoSummary;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

/**
 * 提示点击监听
 */
class TipClickListener implements View.OnClickListener {

    final TipsAdapter tipsAdapter;
    /**
     * The item and its row position are fixed when the listener is created, so each instance
     * serves exactly one row.
     */
    final VideoSummary item;
    final int position;

    TipClickListener(TipsAdapter adapter, VideoSummary vs, int pos) {
        this.tipsAdapter = adapter;
        this.item = vs;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {

        // bkType is turned into a string with + "" because isSpecialChannel takes text. The
        // channel id is converted the same way for the player.
        if(ScreenUtils.isSpecialChannel(this.item.bkType +"")){//全景视频
            NavigationHelper.openVrPlayer(tipsAdapter.context,"vod","", this.item.channelId +"", this.item.name, 4, "");
            DacSender.sendFlaggedClick(tipsAdapter.context,this.item.name, position + 1, true);
        }else {
            Intent intent = new Intent(tipsAdapter.context, ChannelDetailActivity.class);

            // Only the channel id is passed on; ChannelDetailActivity receives it inside the
            // "detail" extra.
            ChannelInfo channelInfo = new ChannelInfo(this.item.channelId);

            intent.putExtra("detail", channelInfo);
            intent.putExtra("view_from",4);
            tipsAdapter.context.startActivity(intent);
            // The click is logged after the activity starts, with position + 1, so the first tip
            // reports 1.
            DacSender.sendFlaggedClick(tipsAdapter.context,this.item.name, position + 1, true);
        }
    }
}
