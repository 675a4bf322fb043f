/*
 * Draws a white ring arc over the TextView's text to show a 0 to 100 percent, starting at the top
 * and sweeping clockwise. The arc's rectangle is set on layout and the percent through setPercent,
 * which redraws only when the value changes.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class PercentTextView extends TextView {

    private int percent;
    private int strokeWidth;
    private RectF arcBounds;
    private Paint arcPaint;

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PercentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // The stroke is 2 dp converted to pixels, for example 4 px at density 2.
        strokeWidth = (int) (2 * getResources().getDisplayMetrics().density);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(0xffffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
    }

    public void setPercent(int percent) {
        // Out-of-range values are ignored. postInvalidate lets this be called off the UI thread.
        if (percent > 100 || percent < 0)
            return;
        if (this.percent != percent) {
            this.percent = percent;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (arcBounds != null) {
            if (percent > 0) {
                // The sweep is 360*percent/100 degrees from -90, which is 12 o'clock, so 25
                // percent gives 90.
                canvas.drawArc(arcBounds, -90, 360 * percent / 100, false, arcPaint);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The rectangle is inset by half the stroke width so the stroke stays inside the view;
            // until the first layout arcBounds is null and no arc is drawn.
            arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
        }
    }

}
