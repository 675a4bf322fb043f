/*
 * Switches the channel category screen between browsing and management mode, updating the title,
 * button and tip texts, enabling grid dragging only while managing, and redrawing the grid.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.androidphone.nubia.R;

class ChannelCategoryEditToggleListener implements OnClickListener {
	
	final ChannelCategoryActivity activity;

	ChannelCategoryEditToggleListener(ChannelCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Leaving management mode restores the back button and texts and
		// saves the order; entering it hides the back button.
		if (activity.manageMode) {
			activity.backButton.setVisibility(View.VISIBLE);
			activity.titleBar.setTitleRes(R.string.channel_category_title_all);
			activity.editButton.setText(activity.getString(R.string.channel_category_edit_manage));
			activity.tipView.setText(activity.getString(R.string.channel_category_tip_enter));
			activity.saveItems();
		} else {
			activity.backButton.setVisibility(View.INVISIBLE);
			activity.titleBar.setTitleRes(R.string.channel_category_title_manage);
			activity.editButton.setText(activity.getString(R.string.channel_category_edit_finish));
			activity.tipView.setText(activity.getString(R.string.channel_category_tip_sort));
		}
		// The flag flips only after the texts are set, because the branch above reads the old
		// mode; setDragEnabled below then reads the new one, so dragging is on exactly while
		// managing.
		activity.manageMode = !activity.manageMode;
		activity.gridView.setDragEnabled(activity.manageMode);
		// Redrawing makes the adapter rebuild its item views after the mode change.
		activity.adapter.notifyDataSetChanged();
	}

}
