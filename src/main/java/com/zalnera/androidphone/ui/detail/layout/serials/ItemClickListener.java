/*
 * Toggles an episode's download selection on list clicks, driven by the per-position state array.
 * State 1 ignores the click, and state 2 resets the item to 0 and tells the holder through
 * onItemLoaded. Any other state asks the holder to load the item, and ItemViewCallback marks it 2
 * once that completes. Nothing happens while the view has no holder.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.ExtendedVideo;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final BaseSerialsDetailView view;
	
	ItemClickListener(BaseSerialsDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (view.holder != null) {
			int selectionState = view.selectionStates[position];
			final ExtendedVideo item = view.videos.get(position);
			if (selectionState == 1) {
				return;
			} else if (selectionState == 2) {
				// 移除选择
				view.selectionStates[position] = 0;
				view.holder.onItemLoaded(item);
				if (view.createAdapter() != null) {
					view.createAdapter().notifyDataSetChanged();
				}
			} else {
				// 选择
				ItemViewCallback callback = new ItemViewCallback(this, position, parent, itemView);
				view.holder.loadItem(item, callback);
			}
		}
	}
}
