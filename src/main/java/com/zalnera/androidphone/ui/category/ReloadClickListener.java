/*
 * Clears the fragment's list and paging state, then requests page 1 again.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final BaseCategoryFragment fragment;
	
	ReloadClickListener(BaseCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// resetList clears isLoading first, so the following loadPage is not skipped.
		fragment.resetList();
		fragment.loadPage(1);
	}
}
