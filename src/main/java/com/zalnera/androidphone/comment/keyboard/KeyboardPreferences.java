/*
 * Stores and reads one int under a fixed key in the shared preferences obtained through
 * PreferencesUtils.
 */
package com.zalnera.androidphone.comment.keyboard;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.PreferencesUtils;

/**
 * 记下软键盘的高度，评论的表情面板按它定高；没记过时用给的默认值。
 */
class KeyboardPreferences {
    private static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";

    static int getKeyboardHeight(Context context, int defaultHeight) {
        return PreferencesUtils.getPreferences(context).getInt(KEY_KEYBOARD_HEIGHT, defaultHeight);
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, so this briefly blocks
     * the calling thread.
     */
    static boolean saveKeyboardHeight(Context context, int height) {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(context);
        editor.putInt(KEY_KEYBOARD_HEIGHT, height);
        return editor.commit();
    }
}
