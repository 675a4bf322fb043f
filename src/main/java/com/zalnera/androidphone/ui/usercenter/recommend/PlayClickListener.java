package com.zalnera.androidphone.ui.usercenter.recommend;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

/**
 * Opens the detail screen for the shown recommendation with the player shown. The recommendation
 * id is passed as the channel's vid.
 */
class PlayClickListener implements View.OnClickListener {
    final RecommendFragment fragment;

    PlayClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        ChannelInfo channelInfo = new ChannelInfo();
        intent.setClass(fragment.getActivity(), ChannelDetailActivity.class);
        channelInfo.setVid(fragment.info.id);
        intent.putExtra("detail", channelInfo);
        intent.putExtra("view_from", 58);
        intent.putExtra("show_player", true);
        fragment.startActivity(intent);
    }
}
