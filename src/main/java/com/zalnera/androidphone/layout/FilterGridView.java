/*
 * A GridView that measures to its full content height instead of scrolling itself, so a scrolling
 * parent can hold it.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class FilterGridView extends GridView {

	public FilterGridView(Context context) {
		super(context);
	}

	public FilterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 fits the 30 size bits of a measure spec, whose top two bits hold
		// the mode, so AT_MOST gives an effectively unlimited height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
