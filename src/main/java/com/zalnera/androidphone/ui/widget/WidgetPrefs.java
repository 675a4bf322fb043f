/*
 * Static helpers that read and write widget state in three private SharedPreferences files. One
 * file holds the navigation index, page numbers, last update time, update period and a boot flag;
 * the other two are scratch stores mapping a video id to a score string or a subtitle string.
 * Every call opens its file by name from the given Context, and every write goes through commit(),
 * so the value is stored before the method returns. The update thread refills the scratch stores
 * by clearing them and then putting one entry per id.
 */
package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class WidgetPrefs {
	/**
	 * Name of the main settings file; the two temp names are separate files, so clearing them
	 * never touches these keys.
	 */
	private static final String WIDGET_PREFS = "com.zalnera.widget_preferences";
	private static final String TEMP_SCORES = "widget_temp_scores";
	private static final String TEMP_SUBTITLE = "widget_temp_subtitle";

	private static final String BOOT = "boot";

	private static final String CURRENT_NAV = "current_nav";
	private static final String CURRENT_PAGE = "current_page";
	private static final String MAX_PAGE = "max_page";

	private static final String UPDATE_TIME = "update_time";
	private static final String UPDATE_PERIOD = "update_period";

	/**
	 * Empties the whole score file, dropping every id at once; the main settings file is
	 * unaffected.
	 */
	public static void clearTempScores(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SCORES, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.clear();
		ed.commit();
	}	
	public static void clearTempSubtitle(Context context) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SUBTITLE, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.clear();
		ed.commit();
	}
	
	/**
	 * The key is the id in decimal, so id 1024 is stored under "1024"; a second put for the same
	 * id overwrites the first.
	 */
	public static void putTempScore(Context context, long vid, String score) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SCORES, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		String key = String.valueOf(vid);
		ed.putString(key, score);
		ed.commit();
	}

	public static void putTempSubtitle(Context context, long vid, String subtitle) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SUBTITLE, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		String key = String.valueOf(vid);
		ed.putString(key, subtitle);
		ed.commit();
	}

	/**
	 * Returns an empty string, not null, when no score was stored for the id or the store has been
	 * cleared.
	 */
	public static String getTempScore(Context context, long vid) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SCORES, Context.MODE_PRIVATE);
		String key = String.valueOf(vid);
		return sp.getString(key, "");
	}

	public static String getTempSubtitle(Context context, long vid) {
		SharedPreferences sp = context.getSharedPreferences(TEMP_SUBTITLE, Context.MODE_PRIVATE);
		String key = String.valueOf(vid);
		return sp.getString(key, "");
	}

	/**
	 * Reads the saved navigation index, giving 0 before any setCurrentNav call.
	 */
	public static int getCurrentNav(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getInt(CURRENT_NAV, 0);
	}

	public static void setCurrentNav(Context context, int current) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(CURRENT_NAV, current);
		ed.commit();
	}

	public static int getCurrentPage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getInt(CURRENT_PAGE, 0);
	}

	public static void setCurrentPage(Context context, int current) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(CURRENT_PAGE, current);
		ed.commit();
	}

	public static int getMaxPage(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getInt(MAX_PAGE, 0);
	}

	public static void setMaxPage(Context context, int max) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putInt(MAX_PAGE, max);
		ed.commit();
	}

	public static long getUpdateTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getLong(UPDATE_TIME, 0);
	}

	public static void setUpdateTime(Context context, long max) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putLong(UPDATE_TIME, max);
		ed.commit();
	}
	
	/**
	 * When the key is absent this returns 360 × 60 × 1000 = 21,600,000, the same figure the update
	 * thread uses as its normal alarm delay in milliseconds.
	 */
	public static long getUpdatePeriod(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getLong(UPDATE_PERIOD, 360 * 60 * 1000);
	}
	
	/**
	 * False until setBoot(context, true) is stored; the update thread reads it and then resets it
	 * to false.
	 */
	public static boolean isBoot(Context context) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		return sp.getBoolean(BOOT, false);
	}
	public static void setBoot(Context context, boolean boot) {
		SharedPreferences sp = context.getSharedPreferences(WIDGET_PREFS, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean(BOOT, boot);
		ed.commit();
	}
}
