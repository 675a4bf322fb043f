/*
 * Handles a tap on one titbit row. It converts the row's Episode into a Video, and scrolls the
 * horizontal list by one item when the tapped row sits at a partly hidden edge. It then reports
 * the Video to the owner's DetailViewCallback and records a play event through DetailTracker.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.view.View;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.detail.helper.HListViewUtils;

class TitbitItemClickListener implements View.OnClickListener {

    final DramaTitbitAdapter adapter;
    final Episode item;
    /**
     * Adapter position captured when the row was bound.
     */
    final int position;

    TitbitItemClickListener(DramaTitbitAdapter adapter, Episode item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Video video = new Video();
        video.vid = ParseUtil.parseLong(item.vid);
        video.title = item.title;
        video.pv = item.pv;
        video.durationSecond = ParseUtil.parseDouble(item.duration);
        video.sloturl = item.slotUrl;

        int first = adapter.view.listView.getFirstVisiblePosition();
        int last = adapter.view.listView.getLastVisiblePosition();
        // Rows strictly between the visible edges need no scroll. For example, with first 3 and
        // last 7, a tap on 5 does nothing here. A tap on 3 that is not fully visible scrolls back
        // one item, and a tap on 7 that is not fully visible scrolls forward one.
        if (position > first && position < last) {//中间项
        } else if (position == first) {
            if (!HListViewUtils.isItemFullyVisible(adapter.view.listView, position, first)) {
                adapter.view.listView.scrollByItem(-1);
            }
        } else if (position == last) {
            if (!HListViewUtils.isItemFullyVisible(adapter.view.listView, position, first)) {
                adapter.view.listView.scrollByItem(1);
            }
        }

        if (adapter.view.listener != null) {
            // The reported position is the adapter position, unaffected by the scroll just
            // requested.
            adapter.view.listener.showVideo(video, position, 1);
        }

        DetailTracker.trackPlayEvent(adapter.view.context, "bip\u2014ad\u2014db\u2014huaxkd");
    }
}
