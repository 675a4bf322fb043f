/*
 * Background thread that asks the stream manager to start on-demand playback with the activity's
 * play vid, sub-channel vid and viewFrom, sending player events to the activity's listener.
 * Nothing happens if the activity has been collected.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.videoplayer.StreamManager;

import java.lang.ref.WeakReference;

class PlayerStartThread extends Thread {
    private WeakReference<ChannelDetailActivity> activityRef;

    public PlayerStartThread(ChannelDetailActivity activity) {
        activityRef = new WeakReference<ChannelDetailActivity>(activity);
    }

    @Override
    public void run() {
        if (activityRef.get() != null) {
            StreamManager.getInstance().playVod(activityRef.get(), activityRef.get().playVid,
                    activityRef.get().subChannelVid, activityRef.get().viewFrom + "", activityRef.get().playerEventListener);
        }
    }
}
