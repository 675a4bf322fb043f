/*
 * Ends inline nickname editing: copies the typed text into the display label, swaps the display
 * row back in and dismisses the soft keyboard.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;

class HideEditClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    HideEditClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SaveProfileClickListener reads nickNameText, not the input field, so an edit only counts
        // once this copy runs.
        activity.nickNameText.setText(activity.nickNameField.getText());
        activity.nickNameLayout.setVisibility(View.VISIBLE);
        activity.nickNameInputLayout.setVisibility(View.GONE);
        InputMethodManager methodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EmotionPanelHelper.hideKeyboard(methodManager, activity.nickNameField);
    }
}
