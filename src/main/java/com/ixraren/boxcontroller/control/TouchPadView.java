/*
 * Shows a touch pad that reports taps and swipe directions to listeners and draws an icon under
 * the finger. onTouchEvent records where and when the finger went down and came up, moves the icon
 * to follow the finger, and sets fadeState. onDraw reads fadeState to keep redrawing itself: the
 * icon stays fully opaque while pressed, then fades out after release. On release, a short, nearly
 * still press calls TapListener.onTap; any other release calls GestureListener.onGesture with the
 * code from getDirection.
 */
package com.ixraren.boxcontroller.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixraren.boxcontroller.util.ResourceUtil;

/**
 * 遥控板
 */
public class TouchPadView extends View {

    /**
     * Icon drawn under the finger; it and paint stay null in the layout editor, which is safe
     * because onDraw only uses them once fadeState leaves 1.
     */
    private Bitmap touchBitmap;

    /**
     * Half the bitmap size, so drawX = x - centerX centers the icon on the touch point; an 80 px
     * wide icon gives centerX 40.
     */
    private float centerX, centerY; // 图标位中心位置

    private Paint paint;

    protected float downX, downY;
    protected float upX, upY;

    /**
     * Wall-clock time of ACTION_DOWN in milliseconds, compared with the release time to decide
     * whether the press was a tap.
     */
    private long downTime;

    private TapListener tapListener; // 点击监听器

    private GestureListener gestureListener; // 手势监听器

    private int bitmapWidth, bitmapHeight;

    /**
     * Current paint alpha; state 2 resets it to 255, and state 3 lowers it by 10 per frame.
     */
    private int alpha = 100;

    private int fadeState = 1; // 透明状态 1 : 实物 2 : 不透明 3 : 透明
    /**
     * Top-left corner for the icon, updated on every single-pointer event, including moves, so the
     * icon follows the finger.
     */
    private float drawX, drawY;

    public TouchPadView(Context context) {
        super(context);
        init(context);
    }

    public TouchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        if (isInEditMode()) { // 开发工具中使用, 避免有异常
            return;
        }
        touchBitmap = BitmapFactory.decodeResource(context.getResources(),
                ResourceUtil.getDrawable(getContext(), "touch"));
        paint = new Paint();

        bitmapWidth = touchBitmap.getWidth();
        bitmapHeight = touchBitmap.getHeight();

        centerX = bitmapWidth >> 1;
        centerY = bitmapHeight >> 1;
    }

    /**
     * 手指是否有小范围移动
     */
    private boolean hasMoved(float downX, float downY, float upX, float upY) {
        // A move of more than 10 px on either axis counts as moved; dx 8 and dy 12 gives true.
        if (Math.abs(downX - upX) > 10 || Math.abs(downY - upY) > 10) {
            return true;
        }
        return false;
    }

    /**
     * 根据当前滑动的位置确定方向
     */
    private int getDirection(float e1X, float e1Y, float e2X, float e2Y) {
        int code = -1;
        // Returns -1 when both deltas are under 3 px, 0 when the distance is at most 10 px, and
        // otherwise 1 to 4 by the dominant axis, with ties going horizontal. Down at (100,100) and
        // up at (130,110) gives dx 30, dy 10, distance about 31.6, and so 4 (right).
        if (Math.abs(e1X - e2X) < 3 && Math.abs(e1Y - e2Y) < 3) { // 无移动
            return code;
        }
        float velocityX = e2X - e1X;
        float velocityY = e2Y - e1Y;
        double dis = Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        code = 0; // 中心
        if (dis > 10) {
            if (Math.abs(velocityX) >= Math.abs(velocityY)) {
                code = velocityX > 0 ? 4 : 2; // 右 : 左
            } else {
                code = velocityY > 0 ? 3 : 1; // 下 : 上
            }
        }
        return code;
    }

    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (fadeState) {
            case 2:
                alpha = 255;
                paint.setAlpha(alpha);
                canvas.drawBitmap(touchBitmap, drawX, drawY, paint);
                // Invalidating from inside onDraw keeps frames coming while the finger is down, so
                // a switch to state 3 is picked up on the next frame.
                invalidate();
                break;
            case 3:
                // Starting from 255, the icon is drawn 26 times (255 down to 5); then alpha
                // reaches -5, the state returns to 1 and redrawing stops.
                if (alpha > 0) {
                    paint.setAlpha(alpha);
                    canvas.drawBitmap(touchBitmap, drawX, drawY, paint);
                    alpha -= 10;
                } else {
                    fadeState = 1;
                }
                invalidate();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events with two or more pointers are ignored apart from the redraw, and they are still
        // consumed.
        if (event.getPointerCount() < 2) {
            final float x = event.getX(0);
            final float y = event.getY(0);
            drawX = x - centerX;
            drawY = y - centerY;
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    downX = x;
                    downY = y;
                    fadeState = 2;
                    if (gestureListener != null) {
                        // Code 0 on press lets the gesture listener react to the touch before any
                        // direction is known.
                        gestureListener
                                .onGesture(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    long upTime = System.currentTimeMillis();
                    fadeState = 3;
                    upX = x;
                    upY = y;
                    // 手指没有小范移动, 且按下时间在300ms以内才为点击事件
                    if (!hasMoved(downX, downY, upX, upY)
                            && (upTime - downTime) < 300 && tapListener != null) {
                        tapListener.onTap();
                        // Returning early skips postInvalidate; the state-2 draw loop is already
                        // running and will pick up the fade.
                        return true;
                    }
                    if (gestureListener != null) {
                        gestureListener
                                .onGesture(getDirection(downX, downY,
                                        upX, upY));
                    }
                    break;
            }
        }
        postInvalidate();
        // Always true, so the view keeps receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }
}
