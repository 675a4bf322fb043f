/*
 * Forwards a click to the detail view's listener by firing its onTriggered, and does nothing when
 * no listener is set.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final DramaSerialsDetailView view;
	
	ReloadClickListener(DramaSerialsDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
		if (view.listener != null) {
			view.listener.onTriggered();
		}
	}
}
