/*
 * Forwards a tap on the text card to handleClick with the promotion bound when this listener was
 * made.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

 class TextClickListener implements View.OnClickListener {
    final PromotionTextView view;
    final Promotion item;

	TextClickListener(PromotionTextView view, Promotion item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		view.handleClick(item);
	}
}
