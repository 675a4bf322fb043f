/*
 * Sends the difference between the field and the last text it saw, which is kept in
 * activity.inputText.
 */
package com.ixraren.boxcontroller.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Sends what was typed to the box: characters added since the last change go as text, each
 * removed character as a DEL key.
 */
class TextChangeWatcher implements TextWatcher {
	final MainActivity activity;

	TextChangeWatcher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String old = activity.inputText;
		// inputText moves before the null check, so text typed while no RemoteService is attached
		// is never replayed later.
		activity.inputText = text;
		if (activity.remoteService == null) {
			return;
		}
		// Example: "ab" to "abc" sends text "c"; "abc" to "a" sends two DELs; "abc" to "abd"
		// matches neither prefix, so three DELs go before "abd". Identical text sends nothing,
		// because sendText skips an empty string.
		if (text.startsWith(old)) {
			activity.remoteService.sendText(text.substring(old.length()));
		} else if (old.startsWith(text)) {
			for (int i = text.length(); i < old.length(); i++) {
				activity.remoteService.sendKey(android.view.KeyEvent.KEYCODE_DEL);
			}
		} else {
			for (int i = 0; i < old.length(); i++) {
				activity.remoteService.sendKey(android.view.KeyEvent.KEYCODE_DEL);
			}
			activity.remoteService.sendText(text);
		}
	}
}
