/*
 * Text watcher for the relay dialog's 300-character input. On each change it styles the send
 * button transparent blue when the text is empty or only whitespace, and in the send style
 * otherwise. It also shows the length as "n/300" in the counter.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

final class ReplyLengthWatcher300Transparent implements TextWatcher {
    final EditText inputText;
    final View sendButton;
    final TextView countView;

    ReplyLengthWatcher300Transparent(EditText inputText, View sendButton, TextView countView) {
        this.inputText = inputText;
        this.sendButton = sendButton;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length comes from the input's whole current content, not from the changed span.
        Editable content = inputText.getText();
        // Past 300 characters nothing is updated; the dialog's length filter already stops input
        // at that point.
        if (content.length() <= 300) {
            // Trimming makes whitespace-only text look empty. For example, "   " shows the
            // transparent button with "3/300", while "hi" shows the send style with "2/300".
            if (content.length() == 0 || TextUtils.isEmpty(content.toString().trim())) {
                sendButton.setBackgroundResource(R.drawable.transparent_blue_button);
            } else {
                sendButton.setBackgroundResource(R.drawable.detail_send_button);
            }
            countView.setText(String.valueOf(content.length()) + "/" + 300);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }
}
