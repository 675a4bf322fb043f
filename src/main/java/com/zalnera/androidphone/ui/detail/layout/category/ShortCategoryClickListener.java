/*
 * Opens the short video behind an adapter row. If ScreenUtils.isSpecialChannel accepts the
 * channel's type string, the VR player starts in vod mode with site id, video id and title.
 * Otherwise ChannelDetailActivity receives the ChannelInfo as detail and 28 as view_from.
 */
package com.zalnera.androidphone.ui.detail.layout.category;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class ShortCategoryClickListener implements View.OnClickListener {
    final ShortCategoryAdapter adapter;
    final ChannelInfo info;

    ShortCategoryClickListener(ShortCategoryAdapter adapter, ChannelInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        String contentType = info.getType() + "";
        if (ScreenUtils.isSpecialChannel(contentType)) {
            NavigationHelper.openVrPlayer(adapter.context, "vod", info.getSiteid() + "",
                    info.getVid() + "", info.getTitle(), 28, "");
        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, ChannelDetailActivity.class);
            intent.putExtra("detail", info);
            intent.putExtra("view_from", 28);
            adapter.context.startActivity(intent);
        }

        // When the adapter's context is a ChannelDetailActivity, that activity is finished, so the
        // newly opened screen replaces it instead of stacking on top of it.
        if (adapter.context instanceof ChannelDetailActivity) {
            ((ChannelDetailActivity) adapter.context).finish();
        }
    }
}
