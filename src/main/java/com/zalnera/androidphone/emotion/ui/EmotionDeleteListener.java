package com.zalnera.androidphone.emotion.ui;

import android.view.View;

class EmotionDeleteListener implements View.OnClickListener {
	final EmotionLayout layout;

	EmotionDeleteListener(EmotionLayout paramEmojiconGridView) {
		this.layout = paramEmojiconGridView;
	}

	@Override
	public void onClick(View view) {
		if (layout.inputHandler != null) {
			layout.inputHandler.deleteEmotion();
		}
	}
}
