/*
 * Detects when the content has been scrolled fully to the right and then calls onRefresh on
 * scrollEndListener, if one is held.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {
	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SearchCallback scrollEndListener = null;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		if (getChildCount() > 0) {
			View view = (View) getChildAt(getChildCount() - 1);
			// This is the distance still left to scroll. For example, a last child whose right
			// edge is 1200, with scrollX 480 and width 720, gives 0, which is the end.
			int diff = (view.getRight() - (getScrollX() + getWidth()));

			// scrolled to the right end
			if (diff == 0) {
				if (scrollEndListener != null) {
					scrollEndListener.onRefresh();
				}
			}
		}
	}

}
