/*
 * Switches the password field between masked and plain text and updates the eye icon to match. The
 * current transformation method decides the direction: masked text becomes plain and shows
 * password_show, while anything else becomes masked and shows password_hidden. After the switch,
 * the cursor is placed at the end of the text.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

class PasswordToggleListener2 implements android.view.View.OnClickListener {
   final BoundPhoneActivity activity;

   PasswordToggleListener2(BoundPhoneActivity activity) {
       this.activity = activity;
   }

   @Override
   public void onClick(View view) {
       if (activity.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
           activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
           activity.passwordShowView.setImageResource(R.drawable.password_show);
       } else {
           activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
           activity.passwordShowView.setImageResource(R.drawable.password_hidden);
       }
       activity.passwordField.postInvalidate();
       // ensure cursor to stay behind
       try {
           CharSequence text = activity.passwordField.getText();
           if (text instanceof Spannable) {
               Spannable spanText = (Spannable) text;
               // Setting the selection to the text length puts the cursor after the last
               // character.
               Selection.setSelection(spanText, text.length());
           }
       } catch (Exception e) {
           // Any failure while moving the cursor is only logged, so the visibility switch has
           // already taken effect.
           LogUtils.error(e + "");
       }
   }

}
