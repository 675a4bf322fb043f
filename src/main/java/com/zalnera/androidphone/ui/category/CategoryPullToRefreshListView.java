/*
 * Pull-to-refresh list that passes pull movement to the base class only while the inherited
 * pullEnabled flag is set, so pulling can be switched off without removing the list.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

public class CategoryPullToRefreshListView extends PullToRefreshListView {
	
	public CategoryPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	public CategoryPullToRefreshListView(Context context ) {
		super(context);
	}
	
	public CategoryPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onPullMove(float deltaY) {
		if(pullEnabled)
		 super.onPullMove(deltaY);
	}
}
