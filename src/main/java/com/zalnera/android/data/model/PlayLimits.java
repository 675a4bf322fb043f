/*
 * Play range and size limits, held as four public integer fields.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 播放可用状态
 *
 */
public class PlayLimits implements Serializable {
    public int startPos;
    public int endPos;
    public int preloadSize;
    public int maxSize;
}
