/*
 * Draws a ring in fixed colors whose red arc covers a percentage, with two centered lines of text.
 * setProgress clamps and stores the target, and animateProgress replays it from zero by reposting
 * a runnable every 16 ms. onDraw reads only shown, so both the ring and getProgress reflect the
 * current frame rather than the target.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 投票结果的圆环：环按百分比画满，中间是票数 setText(String)，下面一行是 setBottomText(String)（如“我已投票”）。
 * setProgress(int) 设百分比，getProgress() 读当前画到的百分比，animateProgress(int) 在给定毫秒内从 0 画到所设百分比。
 */
public class DonutProgress extends View {

    private int progress;
    /**
     * The percentage actually drawn; it equals progress except while an animation is still
     * climbing.
     */
    private int shown;
    private String text = "";
    private String bottomText = "";

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.RED);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setProgress(int percent) {
        // Clamped to the range 0 to 100, so 150 becomes 100 and -5 becomes 0; shown jumps to the
        // same value without animating.
        progress = Math.max(0, Math.min(100, percent));
        shown = progress;
        invalidate();
    }

    public void setBottomText(String text) {
        bottomText = text == null ? "" : text;
        invalidate();
    }

    public int getProgress() {
        return shown;
    }

    public void animateProgress(int duration) {
        final int target = progress;
        final long start = System.currentTimeMillis();
        // A zero or negative duration becomes 1 ms, which keeps the later division by total away
        // from zero.
        final int total = duration <= 0 ? 1 : duration;
        shown = 0;
        post(new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - start;
                // Progress is linear in elapsed time: with a target of 80 and a total of 500, a
                // frame 250 ms in draws 40. The product is a long before the cast.
                shown = elapsed >= total ? target : (int) (target * elapsed / total);
                invalidate();
                // Reposting stops once the target is reached; with a target of 0, only one frame
                // runs.
                if (shown < target) {
                    postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 20f;
        ringPaint.setStrokeWidth(stroke);
        backPaint.setStrokeWidth(stroke);
        // One stroke width is subtracted so that half a stroke on each side stays inside the view:
        // a 200×200 view gets stroke 10, size 190 and an oval from 5 to 195.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; integer math gives 33% a
        // sweep of 118 degrees.
        canvas.drawArc(oval, -90, shown * 360 / 100, false, ringPaint);
        textPaint.setTextSize(size / 6);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
        canvas.drawText(bottomText, getWidth() / 2f, getHeight() / 2f + size / 5, textPaint);
    }
}
