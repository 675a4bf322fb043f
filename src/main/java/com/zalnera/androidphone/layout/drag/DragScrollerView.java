/*
 * A ScrollView whose interception of touch events can be switched off. DragStartListener turns it
 * off when a drag begins, so move events reach the dragged tile instead of scrolling.
 * DragContentView turns it back on at release or cancel.
 */
package com.zalnera.androidphone.layout.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DragScrollerView extends ScrollView
{

    private boolean scrollEnabled;

    public DragScrollerView(Context context)
    {
        super(context);
        scrollEnabled = true;
    }

    public DragScrollerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scrollEnabled = true;
    }

    public void setScrollEnabled(boolean enabled)
    {
        scrollEnabled = enabled;
    }

    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // When disabled it never intercepts, so children keep the gesture; scrollBy calls from
        // DragContentView still scroll it.
        if(scrollEnabled)
        {
            return super.onInterceptTouchEvent(event);
        } else
        {
            return false;
        }
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
    }
   
}
