/*
 * Draws the guide lines on top of its own background in onDraw, with positions and color taken
 * from setLineParams.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 节目单里的一行：左边画一条竖线把各行的节目串起来，从 top 处画到离底部 bottom 处；side 大于 0 时
 * 在底部再画一条左右各缩进 side 的横线（一组的最后一行）。
 */
public class LineLinearLayout extends LinearLayout {

    private final Paint paint = new Paint();
    private int lineTop;
    private int lineBottom;
    private int side;

    public LineLinearLayout(Context context) {
        super(context);
        // LinearLayout skips onDraw by default; clearing this flag lets the lines be drawn.
        setWillNotDraw(false);
    }

    public LineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setLineParams(int top, int bottom, int side, int color) {
        this.lineTop = top;
        this.lineBottom = bottom;
        this.side = side;
        paint.setColor(color);
        paint.setStrokeWidth(1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft();
        // The vertical line sits at the left padding; with height 100, top 10 and bottom 20 it
        // runs from y 10 to y 80.
        canvas.drawLine(x, lineTop, x, getHeight() - lineBottom, paint);
        if (side > 0) {
            // Drawn one pixel above the bottom edge so the 1px stroke stays inside the view.
            canvas.drawLine(side, getHeight() - 1, getWidth() - side, getHeight() - 1, paint);
        }
    }
}
