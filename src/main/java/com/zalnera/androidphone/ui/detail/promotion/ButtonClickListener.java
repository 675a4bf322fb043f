/*
 * Makes a tap anywhere on the card act as a tap on its action button, using whatever listener the
 * button holds at that moment.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;
import android.widget.Button;

 class ButtonClickListener implements View.OnClickListener {
    final PromotionImageTextView view;
    final Button button;

	ButtonClickListener(PromotionImageTextView view, Button button) {
		this.view = view;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		button.performClick();
	}
}
