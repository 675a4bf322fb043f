/*
 * Player and message callbacks. The fragment implements them and forwards each call to its
 * activity's instance, and the adapter hands the fragment to module views through
 * ModuleViewFactory.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

/**
 * Callbacks used in each item view
 */
public interface SportsDetailCallback {

    void onVideoReady(ScheduleItem scheduleItem, boolean isLive, List<Commentator> commentators);

    void onMessage(String tag);

    void onVodReady(List<Video> vodList, int selection, boolean autoplay);

    PlayerEventDispatcher getPlayerHolder();

    void onPlayerReset();

    PlayItem getVideoPlayer();
}
