/*
 * Static drawing helpers for a danmu overlay: shared Paint objects, a measured-FPS readout, canvas
 * clearing, and collision tests between danmu items. The static initializer reads DanmuScreen's
 * size and stroke width once, so set those before this class loads. With zero size the FPS origin
 * lands at (-180, -50), and later stroke-width changes never reach strokePaint. Rectangles are
 * float arrays ordered left, top, right, bottom.
 */
package com.zalnera.androidphone.danmuv2.render2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.LinkedList;
import java.util.Locale;

public class DanmuRenderer {

    private static Paint textPaint = new Paint();
    public static Paint plainPaint;
    public static Paint strokePaint;
    public static Paint clearPaint;
    public static Paint outlinePaint;
    private static Vec2 origin;
    /**
     * One timer reading per drawFps call, oldest first, capped at 200.
     */
    private static LinkedList<Long> frameTimes;

    static {
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(30.f);
        float originX = DanmuScreen.getWidth() - 180;
        float originY = DanmuScreen.getHeight() - 50;
        origin = new Vec2(originX, originY);
        frameTimes = new LinkedList<>();

        plainPaint = new Paint();

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DanmuScreen.getStrokeWidth());

        clearPaint = new Paint();
        clearPaint.setColor(0x00000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(false);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.5f);

    }

    public static void setOrigin(int screenWidth, int screenHeight) {
        // Uses the same offsets as the static initializer: a 1080x1920 screen puts the FPS text
        // baseline at (900, 1870).
        origin = new Vec2(screenWidth - 180, screenHeight - 50);
    }

    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
    }

    public static void drawClearRect(Canvas canvas, float left, float top, float right, float bottom) {
        canvas.drawRect(left, top, right, bottom, clearPaint);
    }

    /**
     * The rate is the number of samples held over the seconds since the oldest one, reading the
     * timer as milliseconds: 200 samples spanning 4000 give 50.00, and a span of zero or less
     * shows 0.00.
     */
    public static void drawFps(Canvas canvas, DanmuTimer timer) {
        // draw measured fps
        long currTime = timer.getTime();
        frameTimes.add(currTime);
        float timeSpan = (currTime - frameTimes.getFirst()) / 1000.0f;
        float measuredFps = timeSpan > 0 ?
                frameTimes.size() / timeSpan :
                0.f;
        String fpsMessage = String.format(Locale.getDefault(), "FPS : %.2f", measuredFps);
        canvas.drawText(fpsMessage, origin.x, origin.y, textPaint);
        // drop the oldest sample once 200 are held
        if (frameTimes.size() >= 200) {
            frameTimes.removeFirst();
        }
    }

    /**
     * Only same-type, measured items can overlap. With diff as d1's start minus d2's, d1 starting
     * first or ending no later than d2 yields true at once. Otherwise, if diff is under d1's
     * duration, rectangles are compared at d1's start and end: d2 at 0 for 4000 and d1 at 1000 for
     * 5000 checks times 1000 and 6000.
     */
    public static boolean isOverlapping(BaseDanmu d1, BaseDanmu d2) {
        boolean overlapped = false;

        if (d1.type == d2.type &&
                d1.isMeasured() && d2.isMeasured()) {
            long diff = d1.startTime - d2.startTime;
            if (diff >= 0 && diff > d2.getDuration() - d1.getDuration()) {
                if (diff < d1.getDuration()) {
                    long startTime = d1.startTime;
                    long endTime = d1.startTime + d1.getDuration();
                    float[] d1StartRect = d1.getPositionAt(startTime);
                    float[] d2StartRect = d2.getPositionAt(startTime);
                    float[] d1EndRect = d1.getPositionAt(endTime);
                    float[] d2EndRect = d2.getPositionAt(endTime);
                    boolean intersect = rectsIntersect(d1StartRect, d2StartRect) ||
                            rectsIntersect(d1EndRect, d2EndRect);
                    overlapped = intersect;
                }
            } else {
                overlapped = true;
            }
        }

        return overlapped;
    }

    /**
     * Bounds are inclusive, so a point on an edge counts as inside.
     */
    public static boolean containsPoint(BaseDanmu danmu, Vec2 point) {
        float[] rect = danmu.getBounds();
        return point.x >= rect[0] && point.x <= rect[2] &&
                point.y >= rect[1] && point.y <= rect[3];
    }

    /**
     * Strict comparisons mean shared edges don't count: [0,0,10,10] and [10,0,20,10] return false.
     */
    public static boolean rectsIntersect(float[] rect1, float[] rect2) {
        boolean intersect =
                rect1[0] < rect2[2] && rect2[0] < rect1[2] &&
                rect1[1] < rect2[3] && rect2[1] < rect1[3];

        return intersect;
    }
}
