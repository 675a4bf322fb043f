/*
 * Routes item clicks by the owner's listType: 0 uses the downloaded adapter and listener, 1 the
 * downloading ones, and 2 the local ones. In selection mode a tap toggles the item's check through
 * the adapter; otherwise it goes to that list's own click listener. Any other listType ignores the
 * tap.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.AdapterView;

class TabItemClickListener implements AdapterView.OnItemClickListener {
	final DownloadListFragment owner;

	TabItemClickListener(DownloadListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.listType == 0) {
			if (owner.selectionEnabled)
				owner.downloadedAdapter.toggleChecked(parent, view, position, id);
			else
				owner.downloadedClickListener.onItemClick(parent, view, position, id);
		} else if (owner.listType == 1) {
			if (owner.selectionEnabled)
				owner.downloadingAdapter.toggleChecked(parent, view, position, id);
			else
				owner.downloadingClickListener.onItemClick(parent, view, position, id);
		} else if (owner.listType == 2) {
			if (owner.selectionEnabled)
				owner.localAdapter.toggleItemChecked(parent, view, position, id);
			else
				owner.localClickListener.onItemClick(parent, view, position, id);
		}
	}
}
