/*
 * Tap handler for an episode row: it stores the tapped VideoGroup as selectedItem, redraws the
 * list and dismisses the dialog, so onDetailLoaded receives that group.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.VideoGroup;

class VirtualItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {

	final EpisodeListDialog dialog;

	VirtualItemClickListener(EpisodeListDialog episodeListDialog) {
		dialog = episodeListDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		dialog.selectedItem = (VideoGroup) dialog.listView.getAdapter().getItem(position);
		dialog.adapter.notifyDataSetChanged();
		dialog.dismiss();
	}

}
