/*
 * Passes edit-mode changes from the DMP list fragment to its hosting activity.
 */
package com.zalnera.androidphone.ui.download;

class DMPSelectionForwarder implements DownloadRefreshListener2 {
	final DownloadDMPListActivity activity;

	DMPSelectionForwarder(DownloadDMPListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEditModeChanged(boolean isEditMode) {
		// selectable is stored first because the edit button is set from it, and
		// ToggleSelectClickListener reads it to flip the mode.
		activity.selectable = isEditMode;
		activity.editButton.setEditing(activity.selectable);
		activity.editButton.setListEmpty(activity.listFragment.isEmpty()); // 是否能进入编辑状态
	}
}
