/*
 * Click handler for the reply field. While the emotion panel is visible it calls
 * KeyboardUtil.showKeyboard and switches the emotion button back to its emotion icon; otherwise
 * the click does nothing.
 */
package com.zalnera.androidphone.comment;

import android.view.View;

import com.zalnera.androidphone.comment.keyboard.KeyboardUtil;
import com.zalnera.androidphone.nubia.R;

class EditTextClickListener implements View.OnClickListener {

    final ReplyDialog dialog;

    EditTextClickListener(ReplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.panelRoot.getVisibility() == View.VISIBLE) {
            KeyboardUtil.showKeyboard(dialog.replyEdit);
            dialog.emotionButton.setBackgroundResource(R.drawable.emotion_big);
        }
    }
}
