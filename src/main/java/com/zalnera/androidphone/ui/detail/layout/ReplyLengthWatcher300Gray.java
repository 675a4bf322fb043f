/*
 * Text watcher for a 300-character reply input. On each change it restyles the send button: gray
 * when the text is empty or only whitespace, otherwise the send style. It also writes the length
 * as "n/300" into the counter view.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

final class ReplyLengthWatcher300Gray implements TextWatcher {
    final EditText inputText;
    final View sendButton;
    final TextView countView;

    ReplyLengthWatcher300Gray(EditText inputText, View sendButton, TextView countView) {
        this.inputText = inputText;
        this.sendButton = sendButton;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // The text is read from the input itself rather than from the callback argument, so the
        // length is that of the whole current content.
        Editable content = inputText.getText();
        // Above 300 characters the button and counter keep their last state.
        if (content.length() <= 300) {
            // Whitespace-only text counts as empty. For example, "  " gets the gray button but the
            // counter still shows "2/300", while "ab" gets the send style and "2/300".
            if (content.length() == 0 || TextUtils.isEmpty(content.toString().trim())) {
                sendButton.setBackgroundResource(R.drawable.gray_solid_button);
            } else {
                sendButton.setBackgroundResource(R.drawable.detail_send_button);
            }
            countView.setText(String.valueOf(content.length()) + "/" + 300);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
