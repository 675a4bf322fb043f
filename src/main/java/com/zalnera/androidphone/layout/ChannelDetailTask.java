/*
 * Looks up channel details for the view's current video on a background thread. On the UI side it
 * stores them on the play item, picks the matching video and starts playback. A failed lookup tags
 * the stats with 412 and shows play error 412.
 */
package com.zalnera.androidphone.layout;

import android.os.AsyncTask;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayStatistics;

class ChannelDetailTask extends AsyncTask<Long, Void, ChannelDetail> {
    final ChannelVideoView view;

    ChannelDetailTask(ChannelVideoView _view) {
        view = _view;
    }

    protected ChannelDetail fetchChannelDetail(Long[] tmp) {
        ChannelDetail detail = null;
        try {
            detail = DataService.get(view.getContext()).getChannelDetailByVid(view.playItem.video.getVid());
        } catch (Exception e) {
            // Any lookup exception is logged and leaves detail null, which the UI step treats as
            // failure.
            LogUtils.error(e.toString());
        }
        return detail;
    }

    protected void applyChannelDetail(ChannelDetail detail) {
        if (detail != null) {
            view.playItem.channelInfo = detail;
            Video video = detail.findVideo(view.playItem.video.vid);
            // If the vid is not among the channel's videos, the first video is played instead.
            if (video == null) {
                video = detail.getVideos().get(0);
            }
            // A forced title on the old video carries over to the newly chosen one.
            if (view.playItem.video.forceTitle) {
                video.forceTitle = true;
                video.title = view.playItem.video.title;
            }
            view.playItem.video = video;
            view.play();
        } else {
            PlayStatistics ps = view.getStatsHelper();
            if (ps != null) {
                ps.setStatusTag(412 + "");
            }
            view.showPlayError(412);
        }
    }

    protected ChannelDetail doInBackground(Long... vids) {
        return fetchChannelDetail(vids);
    }

    protected void onPostExecute(ChannelDetail detail) {
        applyChannelDetail(detail);
    }
}
