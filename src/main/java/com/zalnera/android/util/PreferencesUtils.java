/*
 * Wraps SharedPreferences in two ways. The default file is handed out raw, for callers that edit
 * and commit themselves. The named-file overloads open the file by name on every call, then either
 * write one key and commit, or read one key with a fallback. Writer and reader must agree on both
 * the file name and the value type.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default preferences file, and small named files of one or a few values.
 */
public class PreferencesUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Private mode keeps the named files readable only by this app.
     */
    private static SharedPreferences.Editor edit(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setPreferences(Context context, String name, String key, String value) {
        // commit writes synchronously on the calling thread, and its success flag is dropped; each
        // call commits a single key on its own.
        edit(context, name).putString(key, value).commit();
    }

    public static void setPreferences(Context context, String name, String key, int value) {
        edit(context, name).putInt(key, value).commit();
    }

    public static void setPreferences(Context context, String name, String key, long value) {
        edit(context, name).putLong(key, value).commit();
    }

    public static void setPreferences(Context context, String name, String key, boolean value) {
        edit(context, name).putBoolean(key, value).commit();
    }

    public static String getPreference(Context context, String name, String key, String def) {
        return prefs(context, name).getString(key, def);
    }

    public static int getPreference(Context context, String name, String key, int def) {
        // Reading a key stored under another type, say a long read as int, throws
        // ClassCastException instead of returning def.
        return prefs(context, name).getInt(key, def);
    }

    public static long getPreference(Context context, String name, String key, long def) {
        return prefs(context, name).getLong(key, def);
    }

    public static boolean getPreference(Context context, String name, String key, boolean def) {
        return prefs(context, name).getBoolean(key, def);
    }
}
