/*
 * Lists the view-side operations of a player controller. These cover state screens (loading,
 * error, ended, paused, playing), time and seek updates, and overlays for volume, seek range,
 * quality, tips and notes. They also cover the DLNA panel, lock and buffer states, and control
 * show and hide. Many names match methods that ControllerBase overrides, such as showEnded,
 * showTimeRange, setLockState and getMode.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.MediaControllerBase;

public interface ControllerViewCallback {
    void showLoading();
    void hideLoading();
    void showError();
    void showEnded();
    void hideEnded();
    void showPaused();
    void showPlaying();
    void updateTime(long currentTime, long totalTime);
    void updateSeek(int progress, int secondaryProgress);
    void showDownload(DownloadInfo info);
    void showDialog(DanmuSwitch dialog);
    void setControllerMode(MediaControllerBase.ControllerMode mode);
    void showTitle(String videoId);
    void showProgressValue(int vol);
    void showTimeRange(int currentTime, int totalTime);
    void showTip(String s);
    void setEnabledState(boolean b);
    void hideAll();
    void showQuality(int quality);
    void showNote(String text);
    void setVisibleState(boolean b);
    void setImage(String url);
    void setProgressVisible(boolean b);
    void setPlayingState(boolean b);
    void showControls();
    void showPanel();
    void showSpeed(int option);
    void showSubtitle(String subtitle);
    void showCaption(String caption);
    void setFullState(boolean b);
    void hidePanel();
    MediaControllerBase.ControllerMode getMode();
    /**
     * ControllerBase.setLockState calls isShowing to decide whether a locked controller should
     * start showing loading.
     */
    boolean isShowing();
    void setLockState(boolean lockState);
    void setBufferState(boolean bufferState);
    void refreshView();
    void hideControls();
    void resetView();
    View getRootView();
    void showVolume(int volume);
}
