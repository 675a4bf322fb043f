/*
 * Callback that receives the PlayItem passed to PlayerEventDispatcher.dispatch.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

public interface PlayerEventListener {
    void onPlayerEvent(PlayItem info);
}
