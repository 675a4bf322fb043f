/*
 * Forwards a click on the grid's delete cell to the layout's input handler, read at click time,
 * and does nothing if none is set.
 */
package com.zalnera.androidphone.emotion.ui;

import android.view.View;

class EmotionDeleteListener implements View.OnClickListener {
	final EmotionLayout layout;

	EmotionDeleteListener(EmotionLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		if (layout.inputHandler != null) {
			layout.inputHandler.deleteEmotion();
		}
	}
}
