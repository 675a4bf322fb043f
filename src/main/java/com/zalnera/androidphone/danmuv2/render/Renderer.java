/*
 * Draws one frame of danmus onto a canvas at the timer's time.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;

/**
 * 弹幕渲染器接口
 */
public interface Renderer {
    public void draw(Canvas canvas, DanmuTimer timer);
}
