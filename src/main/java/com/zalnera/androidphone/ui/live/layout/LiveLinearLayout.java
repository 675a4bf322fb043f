package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidphone.nubia.R;

/**
 * Draws one highlight drawable behind its children. It is placed either over the text view of a
 * chosen child or at an explicit rectangle.
 */
public class LiveLinearLayout extends LinearLayout {
    private Drawable highlight;
    private View selectedChild;
    /**
     * A null value tells dispatchDraw to recompute the highlight from selectedChild. Once set, it
     * is reused, so later layout changes don't move the highlight until selectChild is called
     * again.
     */
    private Rect selectedRect; 

    public LiveLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        highlight = getResources().getDrawable(R.drawable.blue_cyclebg);
    }

    public void selectChild(int index) {
        if(index >= 0 && this.getChildCount() > index) {
            selectedRect = null;
            selectedChild = this.getChildAt(index);
            invalidate();
        }
    }
    
    public void setHighlightRect(Rect r) {
        selectedChild = null;
        selectedRect = null;
        highlight.setBounds(r);
        invalidate();
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Offsetting by the child's hit rect turns the text view's child-relative rect into this
        // layout's coordinates. For example, a child at left 100, top 0 with text at
        // (10,5)-(60,25) gives (110,5)-(160,25).
        if(selectedChild != null && selectedRect == null) {
            selectedRect = new Rect();
            selectedChild.getHitRect(selectedRect);
            View view = selectedChild.findViewById(R.id.text);
            if(view != null) {
                Rect r = new Rect();
                view.getHitRect(r);
                r.left += selectedRect.left;
                r.top += selectedRect.top;
                r.bottom += selectedRect.top;
                r.right += selectedRect.left;
                highlight.setBounds(r);
            }
        }
        
        highlight.draw(canvas);
        
        super.dispatchDraw(canvas);
    }
}
