/*
 * Text watcher for the short reply input, capped at 50 characters. On each change it makes the
 * send button gray for empty or whitespace-only text and gives it the send style otherwise. The
 * counter shows the length as "n/50".
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

final class ReplyLengthWatcher50 implements TextWatcher {
    final EditText inputText;
    final View sendButton;
    final TextView countView;

    ReplyLengthWatcher50(EditText inputText, View sendButton, TextView countView) {
        this.inputText = inputText;
        this.sendButton = sendButton;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is taken from the input's full current text, so it counts every character,
        // spaces included.
        Editable content = inputText.getText();
        // Above 50 characters the button and counter are left as they were; the short dialog's
        // length filter stops input at 50.
        if (content.length() <= 50) {
            // For example, " " gives the gray button with "1/50", and "ok" gives the send style
            // with "2/50".
            if (content.length() == 0 || TextUtils.isEmpty(content.toString().trim())) {
                sendButton.setBackgroundResource(R.drawable.gray_solid_button);
            } else {
                sendButton.setBackgroundResource(R.drawable.detail_send_button);
            }
            countView.setText(String.valueOf(content.length()) + "/" + 50);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }
}
