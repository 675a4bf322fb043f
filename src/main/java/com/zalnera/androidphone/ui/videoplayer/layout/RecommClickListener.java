/*
 * Handles clicks on recommendation item views whose tag holds the item's index in
 * PlayerRecommendView.items. After reporting the click, it opens the VR player when any of the
 * item's episodes has an order that ScreenUtils.isSpecialChannel accepts; otherwise it opens
 * ChannelDetailActivity for the item. The hosting activity is then finished.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RankedItem;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

class RecommClickListener implements View.OnClickListener {
    final PlayerRecommendView view;
    RecommClickListener(PlayerRecommendView view) {
        super();
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        if(v.getTag()!=null){
            // The tag is cast to Integer, so a non-Integer tag throws ClassCastException. A null
            // items list or an out-of-range index just returns.
            int index=(Integer)v.getTag();
            if(this.view.items==null||index>=this.view.items.size()||index<0){return;}
            VideoItem item=this.view.items.get(index);
            ChannelInfo detail = new ChannelInfo(item.getPublishTime());
            this.view.reportClick(index,item);

            if(item.getEpisodes()!=null){
                // The first matching episode wins and the method returns, so the detail page is
                // not opened as well.
                for (RankedItem rankedItem:item.getEpisodes()){
                    if(ScreenUtils.isSpecialChannel(rankedItem.getOrder()+"")){
                        NavigationHelper.openVrPlayer(this.view.getContext(),"vod", "",item.getPublishTime()+"",item.getPicUrl(),28,"");
                        // On the VR path the activity is kept when it is a
                        // VideoPlayerFragmentActivity; the detail path below finishes any
                        // Activity.
                        if(this.view.getContext() instanceof Activity &&
                                !(this.view.getContext() instanceof VideoPlayerFragmentActivity)){
                            ((Activity)this.view.getContext()).finish();
                        }
                        return;
                    }
                }
            }

            Intent intent = new Intent(this.view.getContext(), ChannelDetailActivity.class);
            intent.putExtra("detail", detail);
            intent.putExtra("view_from", 28);
            this.view.getContext().startActivity(intent);
            if(this.view.getContext() instanceof Activity){
                ((Activity)this.view.getContext()).finish();
            }
        }


    }
}
