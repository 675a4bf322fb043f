/*
 * Switches the reply input between the emotion panel and the soft keyboard. A GONE panel is shown
 * and the keyboard is hidden. Otherwise the panel is set GONE and the keyboard is shown. The
 * button image changes to show which input the next tap brings up.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.emotion.util.EmotionPanelHelper;
import com.zalnera.androidphone.nubia.R;

final class EmotionToggleClickListener implements View.OnClickListener {
	final Activity activity;
	final RelativeLayout emotionLayout;
	final ImageView emotionButton;
	final EditText editText;

	EmotionToggleClickListener(Activity activity, RelativeLayout emotionLayout, ImageView emotionButton, EditText editText) {
		this.activity = activity;
		this.emotionLayout = emotionLayout;
		this.emotionButton = emotionButton;
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// ADJUST_RESIZE is applied on every tap, so the window is resized to fit whichever of the
		// panel or the keyboard is on screen.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Only GONE counts as closed. An INVISIBLE panel takes the else branch and ends GONE with
		// the keyboard shown.
		if (emotionLayout.getVisibility() == View.GONE) {
			emotionButton.setBackgroundResource(R.drawable.keyboard_hover);
			emotionLayout.setVisibility(View.VISIBLE);
			EmotionPanelHelper.hideKeyboard(inputMethodManager, editText);
		} else {
			emotionButton.setBackgroundResource(R.drawable.emotion_hover);
			emotionLayout.setVisibility(View.GONE);
			EmotionPanelHelper.showKeyboard(inputMethodManager, editText);
		}
	}
}
