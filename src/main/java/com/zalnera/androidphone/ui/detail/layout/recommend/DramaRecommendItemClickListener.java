/*
 * Click handler for one recommendation tile. It first reports the click with the tile's position.
 * It then opens the VR player when any of the item's episodes has an order that
 * ScreenUtils.isSpecialChannel accepts, and otherwise starts ChannelDetailActivity for the item.
 * Both paths finish an Activity host (the player path keeps VideoPlayerFragmentActivity open) and
 * record the same tracking event.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RankedItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.util.Iterator;

class DramaRecommendItemClickListener implements View.OnClickListener {
    final DramaRecommendAdapter adapter;
    final VideoItem item;
    final int position;


    DramaRecommendItemClickListener(DramaRecommendAdapter recommendAdapter,VideoItem item,int position){
        adapter = recommendAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.view.context,ChannelDetailActivity.class);
        // The ChannelInfo is built from getPublishTime before either path is chosen, but only the
        // detail-page path uses it.
        ChannelInfo channelInfo = new ChannelInfo(item.getPublishTime());
        DetailHelper.reportRecommendClick(adapter.view.context, adapter.view.serial, adapter.view.channel, position, item);
        // any matching episode opens the player directly instead of the detail page
        if(item.getEpisodes() != null) {
            Iterator iterator = item.getEpisodes().iterator();
            while(iterator.hasNext()) {
                // Each episode's order is turned into text for the check; the raw Iterator is why
                // the RankedItem cast is needed.
                String order = (((RankedItem)iterator.next()).getOrder())+"";
                if(ScreenUtils.isSpecialChannel(order)) {
                    // The first matching episode is enough: the player opens for the item's
                    // publish time, not for that episode, and the return below skips the detail
                    // page.
                    NavigationHelper.openVrPlayer(adapter.view.context,"vod","",(""+item.getPublishTime()),item.getPicUrl(),28,"");
                    // Inside VideoPlayerFragmentActivity the host stays open; any other Activity
                    // host is finished.
                    if(adapter.view.context instanceof Activity && !(adapter.view.context instanceof VideoPlayerFragmentActivity)) {
                        ((Activity)adapter.view.context).finish();
                    }
                    DetailTracker.trackPlayEvent(adapter.view.context,"bip-ad-db-cainxh");
                    return;
                }
            }
        }
        // The detail page receives the ChannelInfo under "detail" and the same 28 value that the
        // player path passes.
        intent.putExtra("detail", channelInfo);
        intent.putExtra("view_from", 28);
        adapter.view.context.startActivity(intent);
        // Unlike on the player path, any Activity host is finished here, including
        // VideoPlayerFragmentActivity.
        if(adapter.view.context instanceof Activity) {
            ((Activity) adapter.view.context).finish();
        }
        DetailTracker.trackPlayEvent(adapter.view.getContext(),"bip-ad-db-cainxh");
    }
}
