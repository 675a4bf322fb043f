/*
 * Keeps the bind screen's controls in step with the email field after every edit.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

class BoundMailTextWatcher implements TextWatcher {

    final BoundMailActivity activity;
    
    BoundMailTextWatcher(BoundMailActivity activity) {
        this.activity = activity;
    }

	@Override
	public void afterTextChanged(Editable s) {
		// An empty field hides the clear button and disables the btn_bd view, so an empty address
		// cannot be submitted.
		if (TextUtils.isEmpty(s)) {
			activity.clearButton.setVisibility(View.GONE);
			activity.findViewById(R.id.btn_bd).setEnabled(false);
		} else {
			// When the text equals the address last submitted, the button offers a resend instead
			// of a plain OK.
			if (s.toString().equals(activity.email)) {
				activity.bindButton.setText(R.string.resend_email);
			} else {
				activity.bindButton.setText(android.R.string.ok);
			}
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.btn_bd).setEnabled(true);
		}
	}

	/**
	 * Only afterTextChanged is needed, so the other two callbacks are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
