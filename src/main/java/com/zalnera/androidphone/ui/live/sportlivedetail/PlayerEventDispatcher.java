/*
 * Fans one PlayItem out to the registered PlayerEventListener instances, in registration order.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class PlayerEventDispatcher {

    private ArrayList<PlayerEventListener> listeners;

    public void addListener(PlayerEventListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<PlayerEventListener>();
        }

        // Null listeners and listeners already present (by equals) are ignored, so each one is
        // called once per dispatch.
        if (listener != null && ! listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatch(PlayItem videoInfo) {
        // Before the first addListener call the list is null, and dispatch does nothing.
        if (listeners != null) {
            for (PlayerEventListener listener : listeners) {
                listener.onPlayerEvent(videoInfo);
            }
        }
    }
}
