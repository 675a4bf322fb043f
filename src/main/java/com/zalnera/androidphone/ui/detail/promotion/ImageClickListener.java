/*
 * Forwards a tap on the banner to the view's handleClick with the promotion captured when this
 * listener was made.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.view.View;

import com.zalnera.android.data.promotion.Promotion;

 class ImageClickListener implements View.OnClickListener {
    final PromotionImageView view;
    final Promotion item;

	ImageClickListener(PromotionImageView view, Promotion item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		view.handleClick(item);
	}
}
