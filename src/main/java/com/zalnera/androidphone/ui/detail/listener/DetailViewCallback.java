/*
 * Lets a caller set the detail view's loading state, show a video, error or state, and get its
 * ChangeNotifier.
 */
package com.zalnera.androidphone.ui.detail.listener;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ui.detail.ChangeNotifier;

public interface DetailViewCallback {
    void setLoading(boolean isLoading);

    void showVideo(Video video, int type, int resolution);

    void showError(int code);

    void showState(int state);

    ChangeNotifier getController();
}
