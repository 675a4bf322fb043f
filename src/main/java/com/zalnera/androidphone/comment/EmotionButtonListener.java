/*
 * Toggles the reply dialog between emotion and keyboard input. If the panel is visible, it shows
 * the keyboard and sets the emotion icon. Otherwise it hides the keyboard, shows the panel and
 * sets the keyboard icon, so the button pictures what the next tap switches to.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;
import com.zalnera.androidphone.nubia.R;

class EmotionButtonListener implements View.OnClickListener {

    final ReplyDialog dialog;

    EmotionButtonListener(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.panelRoot.getVisibility() == View.VISIBLE) {
            KeyboardUtil.showKeyboard(dialog.replyEdit);
            dialog.emotionButton.setBackgroundResource(R.drawable.emotion_big);
        } else {
            KeyboardUtil.hideKeyboard(dialog.replyEdit);
            dialog.panelRoot.setVisibility(View.VISIBLE);
            dialog.emotionButton.setBackgroundResource(R.drawable.keyboard_big);
        }
    }
}
