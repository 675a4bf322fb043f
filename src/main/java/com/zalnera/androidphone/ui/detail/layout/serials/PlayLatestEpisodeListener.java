/*
 * Plays the album's vsEpId episode when tapped, turning on the loading state first; it does
 * nothing unless the album, a non-empty vsEpId and a non-empty episode list are all present.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.ExtendedVideo;

class PlayLatestEpisodeListener implements View.OnClickListener {
    final SerialsDramaTitle owner;

    PlayLatestEpisodeListener(SerialsDramaTitle owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.album != null && !TextUtils.isEmpty(owner.album.vsEpId) && owner.episodes != null && !owner.episodes.isEmpty()) {
            ExtendedVideo last = null;
            // Matching compares vsEpId with the vid as a decimal string, so "1024" matches vid
            // 1024; the loop has no break, so the last match in the list wins.
            for (ExtendedVideo ev : owner.episodes) {
                if (ev != null && owner.album.vsEpId.equals(ev.getVid() + "")) {
                    last = ev;
                }
            }
            // When no episode matches, loading is not turned on and nothing is played.
            if (last != null) {
                if (owner.callback != null) {
                    owner.callback.setLoading(true);
                }
                if (owner.detailDataSource != null) {
                    owner.detailDataSource.onVideoAction(view, last);
                }
            }

        }
    }
}
