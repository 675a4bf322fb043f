/*
 * EditText that catches the back key before the input method consumes it, so the key reaches the
 * view's own key handling.
 */
package com.ixraren.boxcontroller.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 输入框：软键盘收起时（返回键）交给宿主的按键监听，而不是直接丢掉焦点
 */
public class InputEditText extends EditText {

	public InputEditText(Context context) {
		super(context);
	}

	public InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the release is rerouted through dispatchKeyEvent, which reaches an attached
		// OnKeyListener; the down event keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			return dispatchKeyEvent(event);
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
