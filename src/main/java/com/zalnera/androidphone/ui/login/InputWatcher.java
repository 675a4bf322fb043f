/*
 * Keeps the next-step button enabled only while the code, password and phone fields are all
 * non-empty.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {

    final RegisterActivity activity;

    InputWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text s is not consulted; all three fields are rechecked on every change, so
        // clearing any one of them disables the button again.
        if (TextUtils.isEmpty(activity.codeField.getText())
                || TextUtils.isEmpty(activity.passwordField.getText())
                || TextUtils.isEmpty(activity.phoneField.getText())) {
            activity.nextStepButton.setEnabled(false);
        } else {
            activity.nextStepButton.setEnabled(true);
        }
    }
}
