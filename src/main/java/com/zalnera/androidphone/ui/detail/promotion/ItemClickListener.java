/*
 * Forwards a tap on a plain-link card's button to handleClick with the promotion bound when this
 * listener was made.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

 class ItemClickListener implements View.OnClickListener {
    final PromotionImageTextView view;
    final Promotion item;

	ItemClickListener(PromotionImageTextView view, Promotion item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		view.handleClick(item);
	}
}
