/*
 * Declares the player operations a controller calls: playback control, seeking, volume, speed and
 * definition, DLNA device and info, live and sports state, downloads, and per-mode visibility.
 * Many of its names match the calls ControllerBase makes on playbackState, such as isNetworkStuck,
 * getDlnaInfo, getPosition, getBufferPercent and seekToAndPlay.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuSwitch;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.Commentator;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.List;

public interface PlayerBridge {

    PlayItem getPlayerView();

    int getVolume();
    
    void setVolume(int volume);

    void setVolumeAnimated(int volume, boolean animated);

    boolean isMuted();

    boolean isBuffering();

    void setPlaybackRate(int rate);

    void login();

    void pausePlayback();

    void resume();

    void replay();

    PlayInfo2 getDlnaInfo();

    boolean isDlnaActive();

    boolean isNetworkStuck();

    String getVideoId();

    String getPlayUrl();

    Video getCurrentVideo();

    ChannelVideoView$LocalPlayItem getLocalPlayItem();

    ChannelDetail getChannelInfo();

    boolean isPlaying();

    boolean isEnded();

    boolean isOffline();

    boolean isSportsLive();

    boolean isSportsLiveAvailable();

    void playSportEvent(Commentator event);

    int getSportsState();

    List<Commentator> getSportsEvents();

    ScheduleItem getLiveInfo();

    /**
     * ControllerBase.showEnded compares this value with 3, 2 and 1 to pick a lower bitrate item
     * from getDlnaInfo.
     */
    int getPosition();

    void hideController();

    boolean isSeekable();

    boolean isAvailable();

    long getDuration();

    void setDefinition(int definition);

    /**
     * The result of this method and the other get*Visibility methods is passed straight to
     * View.setVisibility, so implementations must return VISIBLE, INVISIBLE or GONE.
     */
    int getDlnaVisibility(MediaControllerBase.ControllerMode mode);

    int getTitleVisibility(MediaControllerBase.ControllerMode mode);

    int getVideoTypeVisibility(MediaControllerBase.ControllerMode mode);
    
    int getShareVisibility(MediaControllerBase.ControllerMode mode);

    String getTitleText();
    
    void lockScreen();

    void stopPlayback();
    
    void startPlayback();

    void setDlnaDevice(RenderDeviceInfo device);

    List<Video> getVideoList();

    void showSettings();

    void seekTo(int msec);

    /**
     * SeekToEndClickListener calls this with getCurrentPosition and play set to true.
     */
    void seekToAndPlay(int msec,boolean play);

    void setQuality(int definition);

    int getCurrentPosition();

    boolean isCompleted();

    boolean isSharable();

    void toggleFullScreen();

    boolean isFullScreen();

    boolean isHalfMode();
    
    boolean isDownloading();
    
    List<DownloadInfo> getDownloadList();

    void playDownload(DownloadInfo info);

    void playUrl(String url);

    void setDanmuSwitch(DanmuSwitch dwitch);

    void playVideo(Video video);

    void setControllerMode(MediaControllerBase.ControllerMode type);

    String getDeviceName();

    void setAutoPlay(boolean on);

    void nextVideo();

    boolean isControllerVisible();

    boolean isLive();

    boolean isVod();

    boolean isSwitching();

    void refreshState();

    void release();

    boolean isPlayerReady();

    boolean isHalfScreen();

    /**
     * ControllerBase multiplies this by 10 onto 1000-step bars, so 100 fills the secondary
     * progress.
     */
    int getBufferPercent();

    void setSpeed(int value);

    boolean isPaused();

    /**
     * showTimeRange adds a seek offset to this value when playback has ended, or to getEndTime
     * minus getCurrentPosition otherwise, and formats the sum as a clock time.
     */
    long getStartTime();

    long getEndTime();
}
