/*
 * Edits the text of one EditText for an emotion panel. insertEmotion wraps a label in square
 * brackets and places it at the cursor. deleteEmotion removes a whole bracketed label ending at
 * the cursor in one step when the registry knows it, and otherwise sends a single delete key
 * press.
 */
package com.zalnera.androidphone.emotion.input;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.zalnera.androidphone.emotion.EmotionRegistry;

/**
 * 表情信息插入/删除处理
 * 
 */
public abstract class EmotionInputHandler {

	private EditText editText;

	public EmotionInputHandler(EditText editText) {
		this.editText = editText;
	}

	public void deleteEmotion() {
		if (editText == null) {
			return;
		}
		Editable editable = editText.getText();
		// getSelectionStart returns -1 when the field has no selection, which ends the method
		// here.
		int cursorPosition = editText.getSelectionStart();

		if (cursorPosition < 0) {
			return;
		}

		String text = editText.getText().toString();
		String content = text.substring(0, cursorPosition);

		if (TextUtils.isEmpty(content)) {
			return;
		}

		int startIndex = content.lastIndexOf('[');
		int endIndex = content.lastIndexOf(']');
		
		// Matches only when the last ']' sits directly before the cursor and after the last '[';
		// for text "ab[smile]" with the cursor at 9, the span from index 2 through 8 is looked up.
		if (startIndex != -1 && startIndex < endIndex && endIndex == cursorPosition - 1) {
			String lable = content.substring(startIndex, endIndex + 1);
			if (EmotionRegistry.emotionCodes.containsKey(lable)) {
				int labelLength = lable.length();

				if (cursorPosition - labelLength >= 0) {
					editable.delete(cursorPosition - labelLength, cursorPosition);
				}
				return;
			}
		}
		
		// Otherwise a synthetic DEL key-down lets the EditText remove one character as a keyboard
		// would; at position 0 nothing is sent.
		if (cursorPosition > 0) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
		}
		
	}

	public void insertEmotion(String markLable) {
		if (TextUtils.isEmpty(markLable) || editText == null) {
			return;
		}

		String text = editText.getText().toString();
		Editable editable = editText.getEditableText();
		int cursorPosition = editText.getSelectionStart();
		markLable = "[" + markLable + "]";

		// Inside the text the label is inserted at the cursor with no length check; at the end, or
		// with no selection, it is appended only if the total stays within 300 characters.
		if (cursorPosition >= 0 && cursorPosition < editText.length()) {
			editable.insert(cursorPosition, markLable);
		} else {
			if (text.length() + markLable.length() <= 300) {
				editable.append(markLable);
			}
		}

	}

}
