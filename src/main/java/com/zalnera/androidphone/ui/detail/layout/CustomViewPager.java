/*
 * Keeps touches that start inside one child, found by hitViewId, away from the pager's swipe
 * handling.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;

/**
 * <p>Title: com.zalnera.androidphone</p>
 * <p>Description: ViewPager定制版</p>
 */
public class CustomViewPager extends ViewPager {

	private int hitViewId;
	private View hitView;
	private boolean useHitRect;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returns the child's bounds in pager coordinates to match getX/getY. With useHitRect it uses
	 * getHitRect, which is relative to the child's parent; otherwise it uses the difference of the
	 * two screen positions.
	 */
	private Rect getChildRect(View child) {
		if (useHitRect) {
			Rect rect = new Rect();
			child.getHitRect(rect);
			return rect;
		}
		
		int[] parentLocation = new int[2];
		getLocationOnScreen(parentLocation);
		int[] childLocation = new int[2];
		child.getLocationOnScreen(childLocation);
		childLocation[0] -= parentLocation[0];
		childLocation[1] -= parentLocation[1];
		int left = childLocation[0];
		int top = childLocation[1];
		int right = left + child.getWidth();
		int bottom = top + child.getHeight();
		return new Rect(left, top, right, bottom);
	}
	
	@Override
	public boolean arrowScroll(int direction) {
		
		LogUtils.error("as---------"+direction);
		return super.arrowScroll(direction);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Looked up once by id and cached; a null result is retried on the next event.
		if (hitView == null && hitViewId != 0) {
			hitView = findViewById(hitViewId);
		}
		
		if (hitView != null) {
			Rect hitRect = getChildRect(hitView);
			if (hitRect.contains((int) ev.getX(), (int) ev.getY())) {
				// Returning false leaves the gesture to the child.
				return false;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}

}
