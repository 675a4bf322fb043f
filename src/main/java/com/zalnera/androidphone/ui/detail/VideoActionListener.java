/*
 * Declares callbacks for a Video action, with or without its View, and an argument-less action.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.Video;

public interface VideoActionListener {
    void onVideoAction(Video v);

    void onVideoAction(View v, Video object);

    void onAction();
}
