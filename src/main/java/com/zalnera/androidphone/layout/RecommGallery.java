/*
 * Replaces Gallery's fling with a single step: the fling direction becomes a D-pad key press, so
 * the selection moves by one item whatever the speed.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 推荐用的画廊：一次快速滑动只翻一项。
 */
public class RecommGallery extends Gallery {

    public RecommGallery(Context context) {
        super(context);
    }

    public RecommGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward swipe selects the previous item; any other swipe, including one with no
        // horizontal change, selects the next.
        int keyCode = e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
