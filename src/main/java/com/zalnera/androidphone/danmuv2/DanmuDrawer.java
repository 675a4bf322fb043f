/*
 * Surface a danmu controller draws frames onto or clears, plus its Context.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.Renderer;

public interface DanmuDrawer {
    void drawFrame(Renderer danmuRenderer, DanmuTimer timer);
    void clearFrame();
    Context getContext();
}
