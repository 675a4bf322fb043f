/*
 * Switches the nickname row into edit mode: hides the display row, shows the input row, focuses
 * the field and raises the soft keyboard.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;

class ShowEditClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    ShowEditClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nickNameLayout.setVisibility(View.GONE);
        activity.nickNameInputLayout.setVisibility(View.VISIBLE);
        // The field takes focus before the keyboard is requested so typed input lands in it.
        activity.nickNameField.requestFocus();
        InputMethodManager methodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EmotionPanelHelper.showKeyboard(methodManager, activity.nickNameField);
    }
}
