/*
 * Opens the channel shown by a recommended item. Special content types go to the VR player and all
 * others to a new ChannelDetailActivity. A ChannelDetailActivity that hosted the click is then
 * finished.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class ChannelItemClickListener implements View.OnClickListener {
    final CategoryRecommendItemView itemView;
    final ChannelInfo channelInfo;

    ChannelItemClickListener(CategoryRecommendItemView itemView, ChannelInfo channelInfo) {
        this.itemView = itemView;
        this.channelInfo = channelInfo;
    }

    @Override
    public void onClick(View v) {
        String contentType = channelInfo.getType() + "";
        // ScreenUtils.isSpecialChannel decides from the string form of the numeric type; the VR
        // path passes the site id, video id and title, with 28 as the same source value the detail
        // intent uses.
        if (ScreenUtils.isSpecialChannel(contentType)) {
            NavigationHelper.openVrPlayer(itemView.context, "vod", channelInfo.getSiteid() + "",
                    channelInfo.getVid() + "", channelInfo.getTitle(), 28, "");
        } else {
            Intent intent = new Intent();
            intent.setClass(itemView.context, ChannelDetailActivity.class);
            intent.putExtra("detail", channelInfo);
            intent.putExtra("view_from", 28);
            itemView.context.startActivity(intent);
        }

        // Finishing the current detail screen after the next one starts keeps detail pages from
        // stacking up as the user moves between related channels.
        if (itemView.context instanceof ChannelDetailActivity) {
            ((ChannelDetailActivity) itemView.context).finish();
        }
    }
}
