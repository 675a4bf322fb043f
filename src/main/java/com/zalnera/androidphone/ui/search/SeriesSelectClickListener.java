/*
 * Opens DownloadSeriesSelectActivity for the video, passing its id as a long under channel_vid. It
 * then reports the click with a page size fixed at ten.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.androidphone.ui.download.DownloadSeriesSelectActivity;

class SeriesSelectClickListener implements View.OnClickListener {
    final SearchResultListAdapter adapter;
    final VideoInfo video;
    final int position;

    SeriesSelectClickListener(SearchResultListAdapter adapter, VideoInfo video, int position) {
        this.adapter = adapter;
        this.video = video;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, DownloadSeriesSelectActivity.class);
        // The cast makes the extra a long, so it must be read back as a long.
        intent.putExtra("channel_vid", (long) (video.videoId));
        adapter.context.startActivity(intent);
        if (adapter.actionListener != null) {
            // Position 23 gives page 3 and clickIndex 23-20+1=4. This report sends searchSteps 0
            // and searchImplication false, unlike result taps.
            int page = position / 10 + 1;
            int clickIndex = position - (page - 1) * 10 + 1;
            adapter.actionListener.reportPlay(0, video.isVirtual ? 1 : 0, video.videoId, video.title, page, clickIndex, 0, false);
        }
    }
}
