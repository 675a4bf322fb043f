/*
 * EmotionInputHandler bound to the dialog's reply EditText; it only keeps a reference to the
 * dialog.
 */
package com.zalnera.androidphone.comment;

import android.widget.EditText;

import com.zalnera.androidphone.emotion.input.EmotionInputHandler;

class ReplyEmotionHelper extends EmotionInputHandler {

    final ReplyDialog dialog;

    ReplyEmotionHelper(ReplyDialog dialog, EditText editText) {
        super(editText);
        this.dialog = dialog;
    }
}
