/*
 * Emotion input handler bound to a single reply EditText; it adds nothing beyond the parent
 * constructor.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.widget.EditText;

import com.zalnera.androidphone.emotion.input.EmotionInputHandler;

final class ReplyEmotionHelper extends EmotionInputHandler {
    ReplyEmotionHelper(EditText inputText) {
        super(inputText);
    }
}
