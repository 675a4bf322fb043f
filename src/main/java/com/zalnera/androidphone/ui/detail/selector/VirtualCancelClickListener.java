/*
 * Cancel control handler: clears selectedItem so that EpisodeListDialog.dismiss reports null to
 * onDetailLoaded, then closes the dialog.
 */
package com.zalnera.androidphone.ui.detail.selector;

import android.view.View;

class VirtualCancelClickListener implements android.view.View.OnClickListener {
	final EpisodeListDialog dialog;

	VirtualCancelClickListener(EpisodeListDialog episodeListDialog) {
		dialog = episodeListDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.selectedItem = null;
		dialog.dismiss();
	}

}
