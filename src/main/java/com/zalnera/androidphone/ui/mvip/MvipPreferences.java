/*
 * Reads and writes MVip values in the shared preferences from PreferencesUtils: the banner text,
 * the dialog-shown flag and the start and player dialog background URLs. Writers use commit, which
 * writes synchronously, so they block the calling thread until the save finishes. Every method
 * catches any exception and logs it; getters then return their default.
 */
package com.zalnera.androidphone.ui.mvip;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class MvipPreferences {

	public static void saveBannerText(Context context, String text){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mvip_banner_text", text);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}

	public static void setMVipDialogShown(Context context, boolean shown){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("has_show_mvip_dialog", shown);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}

	/**
	 * Gives false both when the key is absent and when reading throws, so a read failure does not
	 * by itself stop checkAndShowMVipDialog.
	 */
	public static boolean hasShownMVipDialog(Context context){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			return preferences.getBoolean("has_show_mvip_dialog", false);
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return false;
	}

	/**
	 * Returns null when no URL is stored or reading fails. LoadActivityModulesTask sets this
	 * value.
	 */
	public static String getStartDialogBg(Context context){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			return preferences.getString("mvip_start_dialog_bg", null);
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return null;
	}

	public static void setStartDialogBg(Context context, String bg){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mvip_start_dialog_bg", bg);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}

	public static void setPlayerDialogBg(Context context, String bg){
		try {
			SharedPreferences preferences = PreferencesUtils.getPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mvip_player_dialog_bg", bg);
			editor.commit();
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}
}
