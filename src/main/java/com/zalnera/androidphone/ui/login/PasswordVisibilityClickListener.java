/*
 * Toggles the password field between masked and plain text and swaps the eye icon to match, then
 * moves the cursor to the end of the text.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class PasswordVisibilityClickListener implements View.OnClickListener {
    final LoginActivity activity;

    PasswordVisibilityClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Masked text has a PasswordTransformationMethod; plain text uses
        // HideReturnsTransformationMethod, so the next click switches back.
        if (activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordShow.setImageResource(R.drawable.password_show);
        } else {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordShow.setImageResource(R.drawable.password_hidden);
        }
        // Redraws the field so the new transformation shows at once.
        activity.passwordField.postInvalidate();
        try {
            CharSequence text = activity.passwordField.getText();
            // Only a Spannable text can carry a selection; for "abc" the cursor goes to position
            // 3, after the last character.
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        } catch (Exception e) {
            LogUtils.error("zhangsan " + e, e);
        }
    }
}
