/*
 * Contract through which a view queries and drives playback. Positions, duration and volume level
 * are ints, seeking takes a position and a from-user flag, and skipBy takes a signed step.
 * VideoPlayerController hands out an implementation from getDlnaListener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

public abstract interface PlayerController
{
  public abstract int getCurrentPosition();
  
  public abstract int getDuration();
  
  public abstract int getVolumeLevel();
  
  public abstract boolean isControllerShowing();
  
  public abstract boolean isPlaybackBusy();
  
  public abstract boolean isVolumeDisabled();
  
  public abstract void onPlayProgressChanged(int progress);
  
  public abstract void onReset();
  
  public abstract void onSeekRangeChanged(int start, int end);
  
  public abstract void seekTo(int position, boolean fromUser);
  
  public abstract void setAudioEnabled(boolean enabled);
  
  public abstract void setLocked(boolean locked);
  
  public abstract void setVolumeLevel(int level);
  
  public abstract void showPlayerBar();
  
  public abstract void skipBy(int seconds);
  
  public abstract void toggleFullscreen();
  
  public abstract void togglePlayPause();
}
