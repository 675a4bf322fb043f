/*
 * Handles a click on one cell of the recommendation grid. The constructor captures the cell's
 * ChannelInfo, VideoItem and list index. The channel type, turned into a string, decides the
 * route. Channels that ScreenUtils.isSpecialChannel accepts open the VR player through
 * NavigationHelper as "vod" with site id, vid and title. All others start ChannelDetailActivity
 * with the channel as an extra. Both branches then report the click to the search view with the
 * same item and index.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class RecommendClickListener implements View.OnClickListener {
	/**
	 * Fields are fixed at construction; RecommendGridAdapter.getView creates a fresh listener each
	 * time it binds a cell, so a recycled cell never keeps an old video.
	 */
	final ChannelInfo channelInfo;
    final VideoItem item;
    final int position;

    final RecommendGridAdapter owner;

    RecommendClickListener(RecommendGridAdapter owner,
                           ChannelInfo channelInfo,
                           VideoItem item,
                           int position) {
        this.owner = owner;
        this.channelInfo = channelInfo;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getType() is passed through String.valueOf, so the check works on the type's text form
        // whatever its numeric type.
        if (ScreenUtils.isSpecialChannel(String.valueOf(channelInfo.getType()))) {
            NavigationHelper.openVrPlayer(owner.searchView.context, "vod", String.valueOf(channelInfo.getSiteid()), String.valueOf(channelInfo.getVid()),
                    channelInfo.getTitle(), 4, "");

            // 点击回调
            owner.searchView.reportClick(item, position);
        } else {
            // 跳转详情页
            Intent intent = new Intent(owner.searchView.context, ChannelDetailActivity.class);
            // The whole ChannelInfo goes under "detail", so ChannelInfo must fit one of Intent's
            // Parcelable or Serializable putExtra overloads.
            intent.putExtra("detail", channelInfo);
            // The source code 4 is the same value passed as the sixth argument to openVrPlayer in
            // the other branch.
            intent.putExtra("view_from", 4);
            owner.searchView.context.startActivity(intent);

            // 点击回调
            owner.searchView.reportClick(item, position);
        }
    }
}
