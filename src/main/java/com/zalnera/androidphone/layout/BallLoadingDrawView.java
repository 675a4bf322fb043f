/*
 * Draws a grey oval for the owning BallLoadingView whose width follows the ball's bounceY, and
 * requests a redraw on every frame.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class BallLoadingDrawView extends View {
    final BallLoadingView ballView;
    private Paint paint;

    public BallLoadingDrawView(BallLoadingView _ballView, Context context, AttributeSet set) {
        super(context, set);
        paint = new Paint();
        ballView = _ballView;
        paint.setColor(0xffdcdcdc);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int dis = ballView.getHeight() - ballView.ballImage.getHeight();
        if (dis > 0) {
            // Width scales bounceY over the free travel distance and is clamped to
            // shadowSize..ballSize, e.g. ballSize 40, dis 100, bounceY 50 gives 20.
            float width = ballView.bounceY * ballView.ballSize / dis;
            if (width < ballView.shadowSize) {
                width = ballView.shadowSize;
            }
            if (width > ballView.ballSize) {
                width = ballView.ballSize;
            }
            ballView.bounds.set(0.0f + (ballView.ballSize - width) / 2, 0, getWidth() - (ballView.ballSize - width) / 2, getHeight());
            canvas.drawOval(ballView.bounds, paint);
            // Invalidating inside onDraw keeps the oval animating for as long as dis stays
            // positive.
            invalidate();
        }

    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size is fixed: as wide as the ball and as tall as the padding.
        this.setMeasuredDimension(ballView.ballSize, ballView.padding);
    }
}
