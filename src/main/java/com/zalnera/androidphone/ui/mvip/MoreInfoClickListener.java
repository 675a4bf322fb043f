/*
 * Click handler for an MvipDialog's more-info button. It calls the dialog listener's onMoreInfo
 * when a listener is set, then dismisses the dialog.
 */
package com.zalnera.androidphone.ui.mvip;

import android.view.View;

class MoreInfoClickListener implements View.OnClickListener{
	final MvipDialog dialog;

	MoreInfoClickListener(MvipDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.listener != null){
			dialog.listener.onMoreInfo();
		}
		dialog.dismiss();
	}

}
