/*
 * Remembers one emotion per grid cell and, on click, asks the layout's current input handler to
 * insert that emotion's label; a missing handler or emotion makes the click do nothing.
 */
package com.zalnera.androidphone.emotion.ui;

import android.view.View;

import com.zalnera.androidphone.emotion.model.EmotionItem;

class EmotionItemClickListener implements View.OnClickListener {
	final EmotionLayout layout;
	final EmotionItem emotion;

	EmotionItemClickListener(EmotionLayout layout, EmotionItem emotion) {
		this.layout = layout;
		this.emotion = emotion;
	}

	@Override
	public void onClick(View view) {
		if ((layout.inputHandler != null) && (emotion != null))
			layout.inputHandler.insertEmotion(emotion.getLabel());
	}
}
