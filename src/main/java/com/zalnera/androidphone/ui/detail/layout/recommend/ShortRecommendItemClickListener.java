/*
 * Handles a tap on one row of ShortRecommendAdapter, with the VideoItem and position fixed when
 * the row was bound. It reports the click with the adapter view's serial and channel. If any
 * episode's order passes ScreenUtils.isSpecialChannel, it hands off to
 * NavigationHelper.openVrPlayer. Otherwise it starts ChannelDetailActivity with a ChannelInfo made
 * from the item's publish time. Either way the play event is tracked once and the hosting Activity
 * may be finished.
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

class ShortRecommendItemClickListener implements View.OnClickListener {

    final VideoItem item;
    final int position;
    final ShortRecommendAdapter adapter;

    /**
     * position is the row index at bind time and goes unchanged into the click report.
     */
    ShortRecommendItemClickListener( ShortRecommendAdapter adapter, VideoItem item, int position ) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent( adapter.view.context, ChannelDetailActivity.class );
        boolean hs_channel = false;
        ChannelInfo detailInfo = new ChannelInfo( item.getPublishTime() );
        DetailHelper.reportRecommendClick( adapter.view.context, adapter.view.serial, adapter.view.channel, position, item );
        if ( item.getEpisodes() != null ) {
            for ( RankedItem rankedItem : item.getEpisodes() ) {
                // The order number becomes text because isSpecialChannel takes a String; for
                // example, order 5 becomes "5".
                String channel = "" + rankedItem.getOrder();
                hs_channel = ScreenUtils.isSpecialChannel( channel );
                if ( hs_channel ) {
                    NavigationHelper.openVrPlayer( adapter.view.context, "vod", "", "" + item.getPublishTime(),
                            item.getPicUrl(), 28, "" );
                    // The player activity itself is kept; any other Activity host is closed behind
                    // the new screen.
                    if ( adapter.view.context instanceof Activity && !(adapter.view.context instanceof VideoPlayerFragmentActivity) ) {
                        ((Activity)adapter.view.context).finish();
                    }
                    DetailTracker.trackPlayEvent( adapter.view.context, "bip-ad-db-cainxh" );
                    return;
                }
            }
        }

        // Only reached when no episode matched; this path finishes any Activity host, including
        // the player activity.
        if ( !hs_channel ) {
            intent.putExtra( "detail", detailInfo );
            intent.putExtra( "view_from", 28 );
            adapter.view.context.startActivity( intent );
            if ( adapter.view.context instanceof Activity ) {
                ((Activity)adapter.view.context).finish();
            }
        }

        DetailTracker.trackPlayEvent( adapter.view.getContext(), "bip-ad-db-cainxh" );
    }

}
