/*
 * Keeps the send button's background and the length counter in step with the reply text. Only
 * onTextChanged does anything, and it reads the field's current text rather than the callback
 * arguments.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

final class TextLimitWatcher implements TextWatcher {
	final EditText editText;
	final View sendButton;
	final TextView sizeHint;

	TextLimitWatcher(EditText editText, View sendButton, TextView sizeHint) {
		this.editText = editText;
		this.sendButton = sendButton;
		this.sizeHint = sizeHint;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		// Lengths above 300 leave the button and the counter unchanged. The 300-character
		// LengthFilter on the same field keeps input from going past that limit.
		if (editable.length() <= 300) {
			// Whitespace-only text counts as empty and gets the disabled-looking background,
			// matching the trim-and-empty check in SendClickListener.
			if (editable.length() == 0 || TextUtils.isEmpty(editable.toString().trim())) {
				sendButton.setBackgroundResource(R.drawable.transparent_blue_button);
			} else {
				sendButton.setBackgroundResource(R.drawable.detail_send_button);
			}
			// The counter shows the raw length, spaces included. For example, "hi there" with a
			// trailing space shows 9/300.
			sizeHint.setText((new StringBuilder()).append(editable.length()).append("/300").toString());
		}
	}
}
