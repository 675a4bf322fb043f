/*
 * Saves the channel order whenever a grid drag ends; drag start is ignored, so the items are saved
 * once per completed move.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.GridView;

import com.zalnera.androidphone.ui.category.OnGridItemDragListener;

class ChannelCategoryGridListener implements OnGridItemDragListener {
	
	final ChannelCategoryActivity activity;

	ChannelCategoryGridListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemDragStarted(GridView gridView, View view, int position) {
	}

	@Override
	public void onItemDragEnded(GridView gridView, View view, int position) {
		activity.saveItems();
	}

}
