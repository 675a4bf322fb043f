/*
 * Draws a red arc on a ring whose sweep in degrees is progress, starting at the top and running
 * clockwise. Touch down and touch up each post a runnable that steps progress. setProgress stores
 * the value and invalidates the view, so each step redraws the ring.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.ui.detail.listener.OnViewClickListener;

/**
 * 按住投票的圆圈：按住时进度环每 10ms 走 15 度，走满一圈（360）触发 listener；松手后倒退回 0。
 */
public class AnimProgress extends View {

    /**
     * Sweep angle in degrees, from 0 to a full circle of 360.
     */
    int progress;
    /**
     * True between ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL.
     */
    boolean pressed;
    OnViewClickListener listener;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public AnimProgress(Context context) {
        this(context, null);
    }

    public AnimProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
    }

    public void setListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                post(new AnimProgressIncrementer(this, this));
                // Returning true for DOWN is what makes the view receive the later UP or CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                post(new AnimProgressDecrementer(this));
                return true;
        }
        // Moves and any other actions get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twentieth of the width, and the oval is shrunk by one stroke so half a
        // stroke on each side stays inside the view; e.g. 200x200 gives stroke 10 and an oval from
        // 5 to 195.
        float stroke = getWidth() / 20f;
        paint.setStrokeWidth(stroke);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // -90 starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(oval, -90, progress, false, paint);
    }
}
