/*
 * Callback invoked with the video group once its detail has loaded.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.VideoGroup;

public interface DetailDataListener {
    void onDetailLoaded(VideoGroup video);
}
