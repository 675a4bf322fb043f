/*
 * Custom view that draws a percentage ring from max and progress, and every setter triggers a
 * redraw. All drawing happens in onDraw, which sizes the ring to the smaller side of the view. The
 * optional animation needs no animator object: it invalidates again after each frame until the
 * elapsed time covers animDuration.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows one poll option's share of the votes: a gray track, an arc of
 * progress/max in the progress colour, and the percentage in the middle.
 */
public class CircleProgress extends View {

    private int max = 100;
    private int progress;
    private boolean roundUp;
    private int progressColor = Color.GRAY;
    private long animStart;
    private long animDuration;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The last option of a poll rounds its percentage up, so the shown shares add up to 100.
     */
    public void setRoundUp(boolean roundUp) {
        this.roundUp = roundUp;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    /**
     * Draws the arc growing from 0 to the progress over the given milliseconds.
     */
    public void animateProgress(int duration) {
        animStart = SystemClock.uptimeMillis();
        animDuration = duration;
        invalidate();
    }

    int getPercent() {
        if (max <= 0) {
            return 0;
        }
        // Integer percent. Round-up adds max - 1 before dividing, so progress 1 of max 3 gives
        // (100 + 2) / 3 = 34 instead of 33. A max of zero or below returns 0, which avoids
        // dividing by zero.
        return roundUp ? (progress * 100 + max - 1) / max : progress * 100 / max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke so the thick arc stays inside the square.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        float fraction = 1f;
        if (animDuration > 0) {
            // Elapsed share of the animation, capped at 1. For example, 150 ms into a 300 ms run
            // gives 0.5, so half of the final arc is drawn. The percentage text is not scaled and
            // shows the final value at once.
            fraction = Math.min(1f, (SystemClock.uptimeMillis() - animStart) / (float) animDuration);
            if (fraction < 1f) {
                // Asks for another frame until the animation completes. animDuration stays set, so
                // later draws just compute a fraction of 1.
                invalidate();
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        float sweep = max > 0 ? 360f * progress / max * fraction : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getPercent() + "%", size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
