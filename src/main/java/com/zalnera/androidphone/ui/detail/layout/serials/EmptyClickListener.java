/*
 * Click listener with an empty onClick, so clicks on the view it is set on have no effect.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final DramaSerialsDetailView view;
	
	EmptyClickListener(DramaSerialsDetailView view) {
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {
	}
}
