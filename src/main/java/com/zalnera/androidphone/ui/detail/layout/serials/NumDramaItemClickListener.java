/*
 * Plays the tapped numbered episode: clears the owner's state and error displays by passing -1,
 * then hands the episode to detailInfo.onVideoAction; each step is skipped if its target is null.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

import com.zalnera.android.data.model.ExtendedVideo;

class NumDramaItemClickListener implements View.OnClickListener {
    final NumDramaAdapter adapter;
    final ExtendedVideo episode;

    NumDramaItemClickListener(NumDramaAdapter adapter, ExtendedVideo episode) {
        this.adapter = adapter;
        this.episode = episode;
    }

    @Override
    public void onClick(View v) {
        if (adapter.owner.listener != null) {
            adapter.owner.listener.showState(-1);
            adapter.owner.listener.showError(-1);
        }
        if (adapter.owner.detailInfo != null) {
            adapter.owner.detailInfo.onVideoAction(v, episode);
        }
    }
}
