/*
 * Looks up resource ids by name at run time in the context's own package, instead of through a
 * generated R class.
 */
package com.ixraren.boxcontroller.util;

import android.content.Context;

/**
 * 遥控器的资源按名字查找（它的资源与宿主应用打在同一个包里）
 */
public class ResourceUtil {

	private static int get(Context context, String name, String type) {
		// getIdentifier returns 0 for an unknown name, and the id, layout, drawable and color
		// lookups hand that 0 straight back.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getLayout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getDrawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getColor(Context context, String name) {
		return get(context, name, "color");
	}

	public static String getString(Context context, String name) {
		int id = get(context, name, "string");
		// For strings, an unknown name is shown as the name itself, so a missing text shows up as
		// its key.
		return id == 0 ? name : context.getString(id);
	}
}
