/*
 * A ViewPager that leaves touches on one chosen child to that child: when a touch falls inside its
 * rectangle, the pager does not intercept, so no page swipe starts from there. The target is
 * resolved lazily from targetViewId and cached. getViewRect gives the target's bounds either as
 * its hit rect within its parent or as its screen offset from the pager.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.util.LogUtils;

public class CustomViewPager extends ViewPager {
	private View targetView;
	private boolean useHitRect;
	private int targetViewId;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Rect getViewRect(View v) {
		Rect viewRect = null;
		if (useHitRect) {
			viewRect = new Rect();
			// The hit rect is in the parent's coordinates, so it matches the touch point only when
			// the target is a direct child.
			v.getHitRect(viewRect);
		} else {
			int[] listViewCoords = new int[2];
			this.getLocationOnScreen(listViewCoords);
			int[] downTouchCoords = new int[2];
			v.getLocationOnScreen(downTouchCoords);

			int distanceX = downTouchCoords[0] - listViewCoords[0];
			int distanceY = downTouchCoords[1] - listViewCoords[1];

			int left = distanceX;
			int top = distanceY;
			int right = left + v.getWidth();
			int bottom = top + v.getHeight();

			viewRect = new Rect(left, top, right, bottom);
		}
		return viewRect;
	}

	@Override
	public boolean arrowScroll(int direction) {
		LogUtils.error("as---------" + direction);
		return super.arrowScroll(direction);
	};

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Looked up once and then cached; an id of 0 means there is no target.
		if (targetView == null && targetViewId != 0) {
			targetView = findViewById(targetViewId);
		}
		// ev coordinates are relative to the pager, matching the rectangle's frame.
		if (targetView != null && getViewRect(targetView).contains((int) ev.getX(), (int) ev.getY())) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
