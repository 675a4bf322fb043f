/*
 * Click listener on the reply input that closes the emotion panel. It also resets the toggle
 * button to its emotion icon, so tapping the text field goes back to typing.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.nubia.R;

final class EmotionHideClickListener implements View.OnClickListener {
    final RelativeLayout emotionLayout;
    final ImageView emotionButton;

    EmotionHideClickListener(RelativeLayout emotionLayout, ImageView emotionButton) {
        this.emotionLayout = emotionLayout;
        this.emotionButton = emotionButton;
    }

    @Override
    public void onClick(View view) {
        // The check makes a tap while the panel is already gone do nothing. The button icon then
        // stays as it was.
        if (emotionLayout.getVisibility() != View.GONE) {
            emotionButton.setBackgroundResource(R.drawable.emotion_hover);
            emotionLayout.setVisibility(View.GONE);
        }
    }
}
