/*
 * Finishes a selection when the holder reports completion. It builds a fresh row view for the
 * clicked position and starts the fly animation from that view and the tapped row. It then marks
 * the position as state 2 and refreshes the adapter so the row redraws as selected.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.widget.AdapterView;

class ItemViewCallback implements SerialsCallback {

	final ItemClickListener outer;
	final int position;
	final AdapterView parent;
	final View itemView;
	
	ItemViewCallback(ItemClickListener outer, int position, AdapterView parent, View itemView) {
		this.outer = outer;
		this.position = position;
		this.parent = parent;
		this.itemView = itemView;
	}
	
	@Override
	public void onComplete() {
		View view = outer.view.createAdapter().getView(position, null, parent);
		outer.view.selectionListener.startFlyAnimation(view, itemView);
		outer.view.selectionStates[position] = 2;
		if (outer.view.createAdapter() != null) {
			outer.view.createAdapter().notifyDataSetChanged();
		}
	}
}
