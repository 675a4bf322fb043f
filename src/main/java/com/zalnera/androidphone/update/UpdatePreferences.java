/*
 * Reads and writes boolean flags in the private "update" preferences file. UpdateManager and
 * UpdateCancelListener key them by version name to remember updates already offered.
 */
package com.zalnera.androidphone.update;

import android.content.Context;
import android.content.SharedPreferences;

final public class UpdatePreferences {

	public static final String PREFERENCES_NAME = "update";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(key, value);
		// commit writes synchronously, so the flag is stored before the caller continues.
		editor.commit();
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		SharedPreferences preferences = getPreferences(context);
		return preferences.edit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
}
