/*
 * Swaps a compound button's background when its checked state changes: the title_bg drawable when
 * checked, a transparent color otherwise. Resources are looked up through the styler's context.
 */
package com.zalnera.androidphone.ui.filter;

import android.widget.CompoundButton;

import com.zalnera.androidphone.nubia.R;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final FilterButtonStyler styler;

	FilterCheckedListener(FilterButtonStyler styler) {
		this.styler = styler;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setBackgroundDrawable(this.styler.context.getResources().getDrawable(R.drawable.title_bg));
		} else {
			buttonView.setBackgroundDrawable(this.styler.context.getResources().getDrawable(android.R.color.transparent));
		}
	}
}
