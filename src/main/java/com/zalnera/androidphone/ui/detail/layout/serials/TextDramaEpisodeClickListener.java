/*
 * Plays an album entry from the combined list: builds a Video from the Episode, nudges the list by
 * one item when the tapped row sits at a partly hidden edge, records the entry as the selected
 * range and asks the listener to show it. The stored rangeStart is what TextDramaAdapter compares
 * to highlight this row.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.detail.helper.HListViewUtils;

class TextDramaEpisodeClickListener implements View.OnClickListener {
    final TextDramaAdapter adapter;
    final Episode episode;
    /**
     * position is the row in the combined list; index is the number of episodes placed before the
     * album entries.
     */
    final int position, index;

    TextDramaEpisodeClickListener(TextDramaAdapter adapter, Episode episode, int position, int index) {
        this.adapter = adapter;
        this.episode = episode;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // id and duration arrive as strings and are converted with ParseUtil.
        Video video = new Video();
        video.vid = ParseUtil.parseLong(episode.id);
        video.title = episode.title;
        video.pv = episode.pv;
        video.durationSecond = ParseUtil.parseDouble(episode.duration);
        video.sloturl = episode.slotUrl;

        // With rows 4 to 8 on screen, tapping row 6 does nothing, while tapping row 8 scrolls one
        // item forward if row 8 is cut off.
        int first = adapter.owner.listView.getFirstVisiblePosition();
        int last = adapter.owner.listView.getLastVisiblePosition();
        // Positions strictly between first and last are left alone. Only the two edge positions may
        // shift the list, and only when they are not fully visible.
        if (position > first && position < last) {
            //不处理
        } else {
            if (position == first) {
                if (!HListViewUtils.isItemFullyVisible(adapter.owner.listView, position, first)) {
                    adapter.owner.listView.scrollByItem(-1);
                }
            } else if (position == last) {
                if (!HListViewUtils.isItemFullyVisible(adapter.owner.listView, position, first)) {
                    adapter.owner.listView.scrollByItem(1);
                }
            }
        }

        // Row 6 with 5 episodes gives rangeStart 1, the entry's index in albumDramas.
        adapter.owner.rangeStart = position - index;
        if (adapter.owner.listener != null) {
            adapter.owner.listener.showVideo(video, adapter.owner.rangeStart, 1);
        }

        // A fixed event label is sent to the tracker on every tap.
        DetailTracker.trackPlayEvent(adapter.owner.context, "bip\u2014ad\u2014db\u2014huaxkd");
    }
}
