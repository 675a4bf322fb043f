/*
 * Applies results posted by the subscribe loaders on the activity's handler. Message 3 only swaps
 * in freshly read subscribed and watched lists. Messages 1 and 2 end a page load, either merging a
 * page of channels or showing the empty view, and then reset the list's refresh and load-more
 * indicators.
 */
package com.zalnera.androidphone.ui.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.R;

import java.util.HashMap;

class SubscribeLoadHandler extends Handler {

    /**
     * Owner activity that manages data and UI state.
     */
    final SubscribeActivity activity;

    /**
     * Instantiates the handler bound to the given activity.
     *
     * @param activity hosting activity
     */
    SubscribeLoadHandler(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, including 3, clears the refreshing flag.
        activity.refreshing = false;
        if (msg.what == 3) {
            if (activity.adapter != null) {
                activity.subscribedVideos = activity.subscribedChannels;
                activity.watchedVideos = activity.watchedChannels;
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // loading is cleared first and set again only when a non-empty page arrives, so it
            // ends up true only after such a page.
            activity.loading = false;
            activity.progressView.setVisibility(View.GONE);
            if (msg.what == 1) {
                activity.subscribedVideos = activity.subscribedChannels;
                activity.watchedVideos = activity.watchedChannels;
                @SuppressWarnings("unchecked")
                HashMap<Long, ChannelInfo> map = (HashMap<Long, ChannelInfo>) msg.obj;
                if (map != null && !map.isEmpty()) {
                    if (activity.channelMap == null) {
                        activity.channelMap = map;
                    } else {
                        activity.channelMap.putAll(map);
                    }
                    // A page of fewer than 10 entries triggers a cursor requery when the cursor
                    // row count differs from the merged map size; for example, a 7-entry page
                    // added to 20 mapped channels gives 27, which a 20-row cursor no longer
                    // matches.
                    if (map.size() < 10) {
                        if (activity.cursor != null && activity.cursor.getCount() != activity.channelMap.size()) {
                            activity.cursor.requery();
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    activity.loading = map.size() > 0;
                    activity.pageIndex++;
                }
            } else if (msg.what == 2 && (activity.channelMap == null || activity.channelMap.isEmpty())) {
                activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
            }

            activity.listView.stopLoadMore();
            activity.listView.stopRefresh();
            // Pull-to-load stays enabled only while loading is true.
            if (!activity.loading) {
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.setPullLoadEnable(true);
            }
        }
    }
}
