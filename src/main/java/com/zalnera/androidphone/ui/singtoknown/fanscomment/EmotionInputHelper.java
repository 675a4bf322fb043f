/*
 * Subclass of EmotionInputHandler that is bound to the reply EditText and adds no behaviour of its
 * own.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.widget.EditText;

import com.zalnera.androidphone.emotion.input.EmotionInputHandler;

final class EmotionInputHelper extends EmotionInputHandler {

	EmotionInputHelper(EditText editText) {
		super(editText);
	}
}
