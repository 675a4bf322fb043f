/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the right padding. onMeasure measures each child with no constraint and takes its width
 * from the spec. It sums row heights and padding to get its own height. onLayout repeats the same
 * walk to position the children, so the two loops must stay in step.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagsView extends ViewGroup {

    public TagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	public TagsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int width = getWidth();
        final int itemCount = getChildCount();

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int maxHeightInOneLine = 0;
        for (int i = 0; i < itemCount; i++) {
            final View child = getChildAt(i);
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            xPos += childWidth;
            if (childHeight > maxHeightInOneLine) {
                maxHeightInOneLine = childHeight;
            }
            // Wrap example with width 300, no padding and three 120 px children. Right edges 120
            // and 240 fit. The third would end at 360, so x restarts at 120 on the next row and
            // the child is laid out at 0..120.
            if (xPos > (width - getPaddingRight())) {
                xPos = getPaddingLeft() + childWidth;
                yPos += maxHeightInOneLine;
                maxHeightInOneLine = childHeight;
            }
            // xPos holds the child's right edge, so its left edge is xPos minus its width.
            child.layout(xPos - childWidth, yPos, xPos, yPos + childHeight);
        }
    
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int height = getPaddingTop() + getPaddingBottom();

        int lineWidth = getPaddingLeft();
        int lineHeight = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            lineWidth += childWidth;
            if (childHeight > lineHeight) {
                lineHeight = childHeight;
            }
            if (lineWidth > (width - getPaddingRight())) {
                lineWidth = getPaddingLeft() + childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            }
        }
        // The last row is never closed inside the loop, so its height is added here.
        height += lineHeight;
        setMeasuredDimension(width, height);
    
    }

}
