/*
 * Maps capability names reported by a device to numeric type-code strings, filled once in a static
 * block and only read afterwards.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import java.util.HashMap;

/**
 * 投屏设备versions
 * 
 */
public final class DMCDeviceTypes {
	private static final HashMap<String, String> typeCodes;

	static {
		typeCodes = new HashMap<String, String>();
		typeCodes.put("PC", "0");
		typeCodes.put("IPAD", "1");
		typeCodes.put("IPHONE", "2");
		typeCodes.put("ANDROIDPAD", "3");
		typeCodes.put("ANDROIDPHONE", "4");
		typeCodes.put("ANDROIDTV", "5");
		typeCodes.put("WINDOWSPHONE7", "6");
		typeCodes.put("MACOS", "7");
		typeCodes.put("WINDOWSMETRO", "8");
		typeCodes.put("PPDONGLE", "9");
		typeCodes.put("STB", "10");
	}

	/**
	 * Lookup is exact and case-sensitive, and unknown names or null give null. For example
	 * "ANDROIDTV" gives "5" but "androidtv" gives null.
	 */
	public static String getTypeCode(String capsName) {
		return typeCodes.get(capsName);
	}
}
