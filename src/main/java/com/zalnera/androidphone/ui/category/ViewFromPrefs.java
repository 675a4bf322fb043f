/*
 * Writes an int source value to preferences under the name view_from, and resetViewFrom writes -1.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;

import com.zalnera.android.util.PreferencesUtils;

public class ViewFromPrefs {
    public static void resetViewFrom(Context context) {
	PreferencesUtils.setPreferences(context, "view_from",
		"view_from", -1);
    }
    
    public static void saveViewFrom(Context context, int sourceFrom) {
	PreferencesUtils.setPreferences(context, "view_from",
		"view_from", sourceFrom);
    }
}
