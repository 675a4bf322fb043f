/*
 * Horizontal scroll view whose only direct child is a horizontal LinearLayout with vertically
 * centred content. HorizontalScrollView accepts just one child, so content belongs in that
 * container.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalTextListView2 extends HorizontalScrollView {

	private Context context;
	private LinearLayout container;
	
	public HorizontalTextListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}
	
	public abstract static class HorizontalAdapter {
	}
}
