/*
 * Plays a tapped episode from the text list. It first sets rangeStart back to -1, which lets
 * TextDramaAdapter highlight the current episode again and unhighlights any album entry, then
 * clears state and error with -1 and hands the episode to detailInfo.onVideoAction.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ExtendedVideo;

class TextDramaItemClickListener implements View.OnClickListener {
    final TextDramaAdapter adapter;
    final ExtendedVideo episode;

    TextDramaItemClickListener(TextDramaAdapter adapter, ExtendedVideo episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.rangeStart = -1;
        if (adapter.owner.listener != null) {
            adapter.owner.listener.showState(-1);
            adapter.owner.listener.showError(-1);
        }
        if (adapter.owner.detailInfo != null) {
            adapter.owner.detailInfo.onVideoAction(v, episode);
        }
    }
}
