/*
 * Toggles the password field between masked and plain text, swapping the eye icon to match, and
 * then moves the cursor to the end of the text.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class PasswordToggleListener implements View.OnClickListener {

    final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransformationMethod method = activity.passwordField.getTransformationMethod();
        // Only PasswordTransformationMethod counts as masked; anything else, including no
        // transformation at all, is treated as visible and gets masked.
        if (method instanceof PasswordTransformationMethod) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShow.setImageResource(R.drawable.password_show);
        } else {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordShow.setImageResource(R.drawable.password_hidden);
        }
        // postInvalidate requests a redraw so the new transformation shows at once.
        activity.passwordField.postInvalidate();
        try {
            CharSequence charSequence = activity.passwordField.getText();
            if (charSequence instanceof Spannable) {
                Spannable spanText = (Spannable) charSequence;
                // Setting the selection at the length, e.g. 8 for an eight-character password,
                // puts the cursor after the last character; any failure is only logged.
                Selection.setSelection(spanText, charSequence.length());
            }
        } catch (Exception e) {
            LogUtils.error("jdoe " + e, e);
        }
    }
}
