/*
 * Handles a tap on a video search result. It opens the VR player for flagged types,
 * SensationDetailActivity for sport channel types and ChannelDetailActivity otherwise. It then
 * reports the play with a page number and an in-page index derived from the list position and page
 * size.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.singtoknown.detail.SensationDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class SearchItemClickListener2 implements View.OnClickListener {
    final SearchResultListAdapter adapter;
    final VideoInfo video;
    final int position;
    final int pageSize;
    final int fromType;

    SearchItemClickListener2(SearchResultListAdapter adapter, VideoInfo video, int position, int pageSize, int fromType) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
        this.pageSize = pageSize;
        this.fromType = fromType;
    }

    @Override
    public void onClick(View v) {
        if (ScreenUtils.isSpecialChannel(video.type + "")) {
            NavigationHelper.openVrPlayer(adapter.context, "vod", "", video.videoId + "", video.title, 4, "");
        } else {
            Intent intent = new Intent();
            // Sport channel types pass the id as a string extra "vid"; other types pass a
            // ChannelInfo under "detail".
            if (ScreenUtils.isSportChannelId(video.type)) {
                intent.setClass(adapter.context, SensationDetailActivity.class);
                intent.putExtra("vid", video.videoId + "");
            } else {
                intent.setClass(adapter.context, ChannelDetailActivity.class);
                intent.putExtra("detail", new ChannelInfo(video.videoId));
            }
            intent.putExtra("view_from", 4);
            adapter.context.startActivity(intent);
        }
        if (adapter.actionListener != null) {
            // position is zero-based. With pageSize 10, position 23 gives page 23/10+1=3 and
            // clickIndex 23-20+1=4. pageSize must be positive, because zero throws
            // ArithmeticException after navigation has already started.
            int page = position / pageSize + 1;
            int clickIndex = position - (page - 1) * pageSize + 1;
            // Only fromType 1 reports true as the last flag.
            boolean foldable = fromType == 1;
            // Reports module 0, the virtual flag as 1 or 0, and searchSteps 1.
            adapter.actionListener.reportPlay(0, video.isVirtual ? 1 : 0, video.videoId, video.title, page, clickIndex, 1, foldable);
        }
    }
}
