/*
 * Keeps a list of change listeners, created on the first add, and passes each extended video it is
 * given to every registered listener in the order they were added.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.ExtendedVideo;

import java.util.ArrayList;

public class ChangeNotifier {
    private ArrayList<ChangeListener> listeners;

    public void notifyChanged(ExtendedVideo info) {
        // The list stays null until a listener is added, so notifying before that does nothing.
        if(listeners != null) {
            for(ChangeListener listener : listeners) {
                listener.onChanged(info);
            }
        }
    }

    public void addListener(ChangeListener listener) {
        if(listeners == null) {
            listeners = new ArrayList<ChangeListener>();
        }

        if(listeners != null) {
            listeners.add(listener);
        }
    }
}
