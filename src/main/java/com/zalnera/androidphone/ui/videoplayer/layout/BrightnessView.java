/*
 * Draws a brightness indicator to show a 0 to 100 level: a centered circle drawable, plus up to
 * eight bar drawables rotated in 45-degree steps around the view's center. Layout computes the
 * center and the drawable bounds, and setLevel stores the level and redraws.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

public class BrightnessView extends View {

    private Drawable barDrawable;
    private Drawable circleDrawable;
    private int level, centerX, centerY;

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barDrawable = context.getResources().getDrawable(R.drawable.brightness_baritem);
        circleDrawable = context.getResources().getDrawable(R.drawable.circle_light);
    }

    /**
     * Values at or below 0 become 0. Values above 100 are ignored and the previous level stays,
     * though the view still redraws.
     */
    public void setLevel(int l) {
        if (l <= 0) {
            level = 0;
        } else if (l <= 100) {
            level = l;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circleDrawable.draw(canvas);
        if (level == 0) {
            return;
        }
        for (int i = 0; i < 8; ++i) {
            // Bars 0 through level*8/100 are drawn. Level 50 gives 4 and draws five bars, level 1
            // gives 0 and still draws one, and level 100 gives 8, where the loop stops at eight.
            if (i > level * 8 / 100) {
                break;
            }
            canvas.save();
            canvas.rotate(i * 360 / 8, centerX, centerY);
            barDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            barDrawable.setBounds(centerX - barDrawable.getIntrinsicWidth() / 2, 0, centerX + barDrawable.getIntrinsicWidth() / 2,
                    barDrawable.getIntrinsicHeight());

            circleDrawable.setBounds(centerX - circleDrawable.getIntrinsicWidth() / 2, centerY - circleDrawable.getIntrinsicHeight() / 2, centerX
                    + circleDrawable.getIntrinsicWidth() / 2, centerY + circleDrawable.getIntrinsicHeight() / 2);
        }
    }
}
