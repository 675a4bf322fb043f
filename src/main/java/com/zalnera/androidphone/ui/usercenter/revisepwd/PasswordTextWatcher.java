/*
 * One instance is shared by the password, repeat and code fields, so an edit in any of them
 * recomputes the whole form state. That state covers the strength icon, the repeat field's clear
 * icon and whether commit is enabled.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher {
	final ResertPasswordActivity activity;

	PasswordTextWatcher(ResertPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		activity.updateStrengthIcon();

		if (TextUtils.isEmpty(activity.repeatPasswordEdit.getText())) {
			activity.clearRepeatIcon.setVisibility(View.GONE);
		} else {
			activity.clearRepeatIcon.setVisibility(View.VISIBLE);
		}

		// Commit is enabled only when all three fields hold text; strength and matching are
		// checked later, in submit.
		if (TextUtils.isEmpty(activity.passwordEdit.getText())
				|| TextUtils.isEmpty(activity.repeatPasswordEdit.getText())
				|| TextUtils.isEmpty(activity.codeEdit.getText())) {
			activity.commitButton.setEnabled(false);
		} else {
			activity.commitButton.setEnabled(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
