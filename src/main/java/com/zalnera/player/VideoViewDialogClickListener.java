/*
 * On a dialog button click, tells the view's error callback, if set, that the error for its
 * current player was dismissed.
 */
package com.zalnera.player;

import android.content.DialogInterface;

class VideoViewDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final BaseVideoView view;
	
	VideoViewDialogClickListener(BaseVideoView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (view.errorCallback != null)
			view.errorCallback.onErrorDismissed(view.mediaPlayer);
	}

}
