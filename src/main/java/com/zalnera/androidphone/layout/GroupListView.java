/*
 * Expandable list with no group indicator and a transparent cache colour hint, which swallows item
 * clicks.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class GroupListView extends ExpandableListView {
	public GroupListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setGroupIndicator(null);
		setCacheColorHint(0);
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Returning true without calling super consumes every item click, so the base class's
		// click handling never runs.
		return true;
	}
	
}
