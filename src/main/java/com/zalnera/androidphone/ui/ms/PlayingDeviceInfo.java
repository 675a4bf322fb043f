/*
 * Serializable playback state for one render device: the current item, status (starting at -1),
 * position, volume, mute, and error and retry counters. lastUpdate is set to elapsed realtime when
 * the object is created.
 */
package com.zalnera.androidphone.ui.ms;

import android.os.SystemClock;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.io.Serializable;

/**
 * 某一台 render device的播放信息
 *
 * 
 */
public class PlayingDeviceInfo implements Serializable {

    public String deviceId;
    public PlayItem player;
    public int status = -1; // 当前的播放状态
    public RenderDeviceInfo device; // 设备信息
    public PlayInfo2 videoInfo;
    public int position;
    public boolean selected = false;
    public long lastUpdate = SystemClock.elapsedRealtime();
    public int errorCode;
    public int retryCount;
    public int volume;
    public boolean muted;
}
