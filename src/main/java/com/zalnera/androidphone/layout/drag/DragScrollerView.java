package com.zalnera.androidphone.layout.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose touch scrolling can be switched off while an item is dragged.
 */
public class DragScrollerView extends ScrollView
{

    private boolean scrollEnabled;

    public DragScrollerView(Context context)
    {
        super(context);
        scrollEnabled = true;
    }

    public DragScrollerView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        scrollEnabled = true;
    }

    public void setScrollEnabled(boolean flag)
    {
        scrollEnabled = flag;
    }

    /**
     * When disabled it never intercepts touches, so moves reach the drag view. scrollBy still
     * works for auto-scroll.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionevent)
    {
        if(scrollEnabled)
        {
            return super.onInterceptTouchEvent(motionevent);
        } else
        {
            return false;
        }
    }

    protected void onScrollChanged(int i, int j, int k, int l)
    {
        super.onScrollChanged(i, j, k, l);
    }
   
}
