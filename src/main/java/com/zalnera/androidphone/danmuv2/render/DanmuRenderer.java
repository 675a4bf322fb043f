/*
 * Draws danmus each frame from a sliding time window. draw loads the source's danmus for the
 * window into visible, moves the window on once time passes its end, and merges danmus queued
 * through addPending. drawDanmus then starts, expires, filters, lays out through LayoutDispatcher
 * and draws each danmu. setSettings must be called before any new danmu is reached, since
 * drawDanmus queries settings for each one.
 */
package com.zalnera.androidphone.danmuv2.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.Log;

import com.zalnera.androidphone.danmuv2.cache.DanmuContainer;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.filter.DanmuFilterChain;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.item.layout.LayoutDispatcher;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;
import com.zalnera.androidphone.danmuv2.render2.Vec2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 弹幕渲染器，逐帧对弹幕进行计算显示。
 */
public class DanmuRenderer implements Renderer {
    private static final String TAG = "DanmuRenderer";

    private TextPaint paint;
    private Counter counter;

    // 加载弹幕的时间段
    private long windowStart;
    private long windowEnd;

    private LinkedList<BaseDanmu> visible;
    private LinkedList<BaseDanmu> pending;

    private DanmuContainer source;
    private DanmuFilterChain settings;

    private boolean loaded;
    private boolean needsWindow;
    private boolean hasPending;
    /**
     * Alpha passed to every danmu draw; starts at 255, fully opaque.
     */
    private int alpha;

    public DanmuRenderer(DanmuContainer container) {
        alpha = 255;
        source = container;
        counter = new Counter();
        paint = new TextPaint();
        paint.setAntiAlias(false);
        windowStart = 0;
        windowEnd = 1000;
        visible = new LinkedList<BaseDanmu>();
        pending = new LinkedList<BaseDanmu>();
        loaded = false;
        needsWindow = true;
    }

    /**
     * 绘制着所有可见的弹幕
     * @param canvas 画布
     * @param timer 时钟
     */
    private void drawDanmus(Canvas canvas, DanmuTimer timer) {
        long time = timer.getTime();
        BaseDanmu item = null;
        for (Iterator<BaseDanmu> i = visible.iterator(); i.hasNext();) {
            item = i.next();
            // startTime需要初始化
            if (item.startTime < 0) {
                // A negative start time means the danmu begins at this frame's time.
                item.startTime = time;
            }
            if (item.startTime > time) {
                continue;
            }
            // 过期回收
            if (item.isExpired()) {
                item.onRecycle();
                i.remove();
                counter.decrement();
                continue;
            }
            // 新弹幕 需做布局
            if (!item.pinned) {
                if (settings.shouldFilter(item, timer, counter)) {
                    i.remove();
                    continue;
                }

                item.pinned = true;
                if (!LayoutDispatcher.dispatch(item)) {
                    // 弹幕屏坐标不足，需移除该弹幕
                    i.remove();
                    continue;
                }

                item.onAttached();
                counter.increment();
            }
            item.draw(canvas, paint, timer.getLastDelta(), alpha);
        }
    }

    /**
     * find the danmu that contains given point
     * @return null if not found
     */
    public BaseDanmu pick(float x, float y) {
        Vec2 p = new Vec2(x, y);
        for (Iterator<BaseDanmu> i = visible.iterator(); i.hasNext();) {
            BaseDanmu d = i.next();
            // Returns the first hit in visible order and marks it with a red border.
            if (com.zalnera.androidphone.danmuv2.render2.DanmuRenderer.containsPoint(d, p)) {
                d.setBorderColor(Color.RED);
                return d;
            }
        }
        return null;
    }

    public void clear() {
        Log.d(TAG, "clear all danmus");
        counter.reset();
        visible.clear();
        source.clear();
        LayoutDispatcher.clearAll();
        // The next draw restarts the window at the current time instead of continuing the old one.
        needsWindow = true;
        loaded = false;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * 弹幕绘制入口
     * @param canvas 画布
     * @param timer 时钟
     */
    @Override
    public void draw(Canvas canvas, DanmuTimer timer) {
        long time = timer.getTime();

        if (!loaded) {
            // reset to next time slot
            if (needsWindow) {
                windowStart = time;
                windowEnd = time + 1000;
                needsWindow = false;
            }

            Collection<BaseDanmu> danmus = source.getInRange(
                    windowStart,
                    windowEnd);
            if (danmus != null && danmus.size() != 0) {
                visible.addAll(danmus);
            }
            loaded = true;

        } else if (time > windowEnd) {
            // The window advances by 1000 and the next frame loads it; at time 6001 the window
            // 5000 to 6000 becomes 6000 to 7000.
            windowStart = windowEnd;
            windowEnd = windowStart + 1000;
            loaded = false;
        }

        if (hasPending) {
            // addPending fills the list under the same lock, so a danmu added mid-merge is neither
            // lost nor merged twice.
            synchronized (pending) {
                visible.addAll(pending);
                pending.clear();
                hasPending = false;
            }
        }

        if (visible == null || visible.size() == 0) {
            return;
        }

        drawDanmus(canvas, timer);
    }

    public void setSettings(DanmuFilterChain settings) {
        this.settings = settings;
    }

    public void addPending(BaseDanmu d) {
        synchronized (pending) {
            hasPending = true;
            pending.add(d);
        }
    }

    public void addDanmus(Collection<BaseDanmu> danmus) {
        visible.addAll(danmus);
    }

    /**
     * 设置弹幕的阴影效果
     * @param on 是否启用
     */
    public void setShadow(boolean on) {
        if (on) {
            float stroke = DanmuScreen.getStrokeWidth();
            // Shadow radius and downward offset both equal the stroke width.
            paint.setShadowLayer(stroke, 0f, stroke, Color.BLACK);
        } else {
            paint.clearShadowLayer();
        }
    }

    public void reset() {
        // Only the counter resets; visible danmus and the window stay as they are.
        counter.reset();
    }
}
