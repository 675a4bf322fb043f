package com.zalnera.android.data.unicom2;

import android.content.Context;

public class UnicomDefaults {
	public static String getOrderCode(Context context) {
		if (UnicomCache.getWapEnum(context) == 99) {
		}
		return "0";
	}
}
