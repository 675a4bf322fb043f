/*
 * Closes the emotion panel when the reply input is tapped and switches the toggle button back to
 * the emotion image, so the next toggle tap reopens the panel.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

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
	public void onClick(View v) {
		// Both VISIBLE and INVISIBLE panels are hidden here. A GONE panel is left unchanged.
		if (emotionLayout.getVisibility() != View.GONE) {
			emotionButton.setBackgroundResource(R.drawable.emotion_hover);
			emotionLayout.setVisibility(View.GONE);
		}
	}
}
