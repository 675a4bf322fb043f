/*
 * Toggles a reply dialog between the emotion panel and the soft keyboard when the emotion button
 * is clicked. It first puts the activity window in adjust-resize mode. Then it flips the panel's
 * visibility, swaps the button icon, and hides or shows the keyboard through EmotionPanelHelper.
 * The context must be an Activity because of the cast below.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.nubia.R;

final class EmotionToggleClickListener implements View.OnClickListener {
    final Context context;
    final RelativeLayout emotionLayout;
    final ImageView emotionButton;
    final EditText inputText;

    EmotionToggleClickListener(Context context, RelativeLayout emotionLayout, ImageView emotionButton, EditText inputText) {
        this.context = context;
        this.emotionLayout = emotionLayout;
        this.emotionButton = emotionButton;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View view) {
        // The window's soft input mode is set to adjust-resize on every click, before either
        // branch runs.
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // If the panel is hidden, it opens, the button shows the keyboard icon and the keyboard is
        // hidden. Otherwise the panel closes, the button shows the emotion icon and the keyboard
        // comes back. The button icon always names the mode that a tap switches to.
        if (emotionLayout.getVisibility() == View.GONE) {
            emotionButton.setBackgroundResource(R.drawable.keyboard_hover);
            emotionLayout.setVisibility(View.VISIBLE);
            EmotionPanelHelper.hideKeyboard(inputManager, inputText);
        } else {
            emotionButton.setBackgroundResource(R.drawable.emotion_hover);
            emotionLayout.setVisibility(View.GONE);
            EmotionPanelHelper.showKeyboard(inputManager, inputText);
        }
    }
}
