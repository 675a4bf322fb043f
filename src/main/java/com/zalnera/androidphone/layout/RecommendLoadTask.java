/*
 * Runs on the thread pool after playback ends and fetches related recommendations for the current
 * video. It proceeds only when recommendations are enabled and a video exists. The playback must
 * also not be special, local-file, replay or local play, and recBackHidden must be false. The
 * result is sent to the fragment's handler as message 17 so its thread handles it.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.PlayRequest;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.DataService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 播放完毕，尝试加载相关推荐数据
 */
class RecommendLoadTask implements Runnable {

    final PlayerStateListener listener;

    RecommendLoadTask(PlayerStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.recommendEnabled
                && listener.fragment.videoView.getVideo() != null
                && !listener.fragment.videoView.isSpecialPlayback()
                && !listener.fragment.videoView.isLocalFile()
                && !listener.fragment.videoView.isReplayPlay()
                && !listener.fragment.videoView.isLocalPlay()
                && !listener.fragment.recBackHidden) {
            //最多取20条播放记录的vid
            PlayHistoryManager mPlayHistoryMgr = new PlayHistoryManager(listener.fragment.context);
            ArrayList<PlayRequest> playRequestList = mPlayHistoryMgr.getAllRecords();
            StringBuilder builder = new StringBuilder();
            if (playRequestList != null) {
                try {
                    // Joins up to 20 vids with commas in the order getAllRecords returns them,
                    // then removes the trailing comma, so vids 11 and 12 give "11,12". Any
                    // exception, such as a record without a channel, empties the list, and the
                    // request still goes out.
                    final int max = 20;
                    if (playRequestList.size() > 0) {
                        Iterator<PlayRequest> pos = playRequestList.iterator();
                        int count = 0;
                        while (pos.hasNext()) {
                            builder.append(pos.next().getChannel().getVid() + ",");
                            count++;
                            if (count >= max) {
                                break;
                            }
                        }
                        builder.deleteCharAt(builder.length() - 1);
                    }
                } catch (Exception e) {
                    builder.setLength(0);
                }
            }
            // Requests 24 items for the current vid, with the history vid list as a parameter.
            SubjectInfo info = DataService.get(listener.fragment.context).getRecommendItems(listener.fragment.context,
                    "" + listener.fragment.videoView.getVideo().getVid(), builder.toString(), 24, "125");
            listener.fragment.handler.sendMessage(listener.fragment.handler.obtainMessage(17, info));
        }

    }
}
