/*
 * Draws a countdown ring. A fully transparent circle is stroked first, then a translucent white
 * arc covers the part of the ring that progress has not yet used up, so the arc shrinks clockwise
 * as progress rises.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.android.util.DisplayUtil;

public class CircleCountDownView extends View {

    private Paint paint;
    private Context context;

    private float strokeWidth = 4;

    private int progress;
    public int maxProgress = 100;

    public CircleCountDownView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public CircleCountDownView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width is used for both centre coordinates and the radius, so the view is expected to be
        // square; the radius is inset by half the stroke so the stroke stays inside the view.
        int c = getWidth() / 2;
        int r = (int) (c - strokeWidth / 2);
        // Alpha 0 makes this full circle invisible.
        paint.setColor(Color.argb(0, 255, 255, 255));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(c, c, r, paint);

        paint.setStrokeWidth(0);
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setTextSize(DisplayUtil.dip2px(context, 14.0));
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.argb(102, 255, 255, 255));

        RectF oval = new RectF(c - r, c - r, c + r, c + r);
        paint.setStyle(Paint.Style.STROKE);
        // For progress 25 of 100, the start is 0.25*360 - 90 = 0 degrees (3 o'clock) and the sweep
        // is 270, ending at 12 o'clock; progress 0 starts at -90 and sweeps 360. maxProgress must
        // be non-zero for the angles to be finite.
        canvas.drawArc(oval, (((float) progress) / ((float) maxProgress) * 360) - 90, (1 - ((float) progress) / ((float) maxProgress)) * 360, false, paint);
        
    }
}
