/*
 * Handles item clicks in a recommendation AdapterView with the same flow as RecommClickListener:
 * report the click, open the VR player for an item with a special-channel episode, and otherwise
 * open ChannelDetailActivity with show_player set. The clicked position argument is not used. The
 * item comes from PlayerRecommendView.selectedIndex, so whatever index that holds when the click
 * arrives decides what opens.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RankedItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class RecommItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerRecommendView view;
    RecommItemClickListener(PlayerRecommendView view) {
        super();
        this.view=view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        int index = this.view.selectedIndex;
        // A null list, or an index outside 0 to size-1, ends the click without reporting or
        // navigating.
        if (this.view.items == null || index >= this.view.items.size() || index < 0) {
            return;
        }
        VideoItem item = this.view.items.get(index);
        // The detail extra carries a ChannelInfo built only from the item's publish time.
        ChannelInfo detail = new ChannelInfo(item.getPublishTime());
        this.view.reportClick(index,item);

        if (item.getEpisodes() != null) {
            for (RankedItem rankedItem : item.getEpisodes()) {
                if (ScreenUtils.isSpecialChannel(rankedItem.getOrder() + "")) {
                    NavigationHelper.openVrPlayer(this.view.getContext(), "vod", "", item.getPublishTime() + "", item.getPicUrl(), 28, "");
                    // The VR path finishes the activity unless it is a
                    // VideoPlayerFragmentActivity, while the detail path finishes any Activity
                    // context.
                    if (this.view.getContext() instanceof Activity &&
                            !(this.view.getContext() instanceof VideoPlayerFragmentActivity)) {
                        ((Activity) this.view.getContext()).finish();
                    }
                    return;
                }
            }
        }
        Intent intent = new Intent(this.view.getContext(), ChannelDetailActivity.class);
        intent.putExtra("detail", detail);
        intent.putExtra("view_from", 28);
        // With show_player 0, the detail page starts its player in full-play mode.
        intent.putExtra("show_player", 0);
        this.view.getContext().startActivity(intent);
        if (this.view.getContext() instanceof Activity) {
            ((Activity)this.view.getContext()).finish();
        }

    }
}
