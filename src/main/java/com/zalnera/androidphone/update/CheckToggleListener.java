/*
 * Flips the given toggle button whenever the view it is attached to is clicked, so the whole
 * bundle row in the update dialog acts as the toggle.
 */
package com.zalnera.androidphone.update;

import android.view.View;
import android.widget.ToggleButton;

final class CheckToggleListener implements View.OnClickListener {
	final ToggleButton checkBox;

	CheckToggleListener(ToggleButton checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		checkBox.setChecked(!checkBox.isChecked());

	}

}
