/*
 * Handles a tap on a short-drama recommendation. It reports the click, then takes one of two
 * paths. If one of the item's episodes has an order accepted by ScreenUtils.isSpecialChannel, the
 * item goes to NavigationHelper.openVrPlayer. Otherwise it starts ChannelDetailActivity with a
 * ChannelInfo built from the item's publish time. All data is read at click time from the
 * ShortDramaRecommendView passed in, and the play event is tracked once on either path.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RankedItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.utils.NavigationHelper;

class ShortDramaRecommendClickListener implements View.OnClickListener {

    final ShortDramaRecommendView            view;

    ShortDramaRecommendClickListener( ShortDramaRecommendView view ) {
        this.view = view;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent( view.context, ChannelDetailActivity.class );
        boolean hs_channel = false;

        ChannelInfo detailInfo = new ChannelInfo( view.item.getPublishTime() );
        // Reported before any navigation, so both paths count the click.
        DetailHelper.reportRecommendClick( view.context, view.serial, view.channel, view.position, view.item );
        if ( view.item.getEpisodes() != null ) {
            // The first matching episode wins; a null episode list goes straight to the detail
            // path.
            for ( RankedItem rankedItem : view.item.getEpisodes() ) {
                String channel = rankedItem.getOrder() + "";
                hs_channel = ScreenUtils.isSpecialChannel( channel );
                if ( hs_channel ) {
                    NavigationHelper.openVrPlayer( view.context, "vod", "", view.item.getPublishTime() + "",
                            view.item.getPicUrl(), 28, "" );
                    // A VideoPlayerFragmentActivity host stays open here, unlike the detail path
                    // below, which finishes any Activity host.
                    if ( view.context instanceof Activity && !(view.context instanceof VideoPlayerFragmentActivity) ) {
                        ((Activity)view.context).finish();
                    }
                    DetailTracker.trackPlayEvent( view.context, "bip-ad-db-cainxh" );
                    return;
                }
            }
        }

        // Reaching this point means no episode matched, so hs_channel is false and the detail
        // screen is the fallback.
        if ( !hs_channel ) {
            intent.putExtra( "detail", detailInfo );
            intent.putExtra( "view_from", 28 );
            view.context.startActivity( intent );
            if ( view.context instanceof Activity ) {
                ((Activity)view.context).finish();
            }
        }

        DetailTracker.trackPlayEvent( view.getContext(), "bip-ad-db-cainxh" );
    }

}
