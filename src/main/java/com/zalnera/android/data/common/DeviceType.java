/*
 * Lists the kinds of client device and maps each one to the short lowercase code that toString
 * returns.
 */
package com.zalnera.android.data.common;

/**
 * 设备类型
 */
public enum DeviceType {

	ANDROID_PHONE, //android
	ANDROID3, // android3
	ANDROID_TV,
	ANDROID_TV3,
	ANDROID_PAD, // apad
	IPHONE1,
	IPHONE2,
	IPHONE3,
	IPHONE4,
	IPAD,
	PPBOX,
	SILVERLIGHT,
	HONEY;

	@Override
	public String toString() {
		switch (this) {
		case ANDROID_PHONE:
			return "android";
		case ANDROID3:
			return "android3";
		case ANDROID_TV:
			// ANDROID_TV and PPBOX both give stb, so the code alone cannot tell them apart.
			return "stb";
		case ANDROID_TV3:
			return "atv";
		case IPHONE1:
			return "iphone1";
		case IPHONE2:
			return "iphone2";
		case IPHONE3:
			return "iphone3";
		case IPHONE4:
			return "iphone4";
		case IPAD:
			return "ipad";
		case PPBOX:
			return "stb";
		case SILVERLIGHT:
			return "silverlight";
		case ANDROID_PAD:
			return "apad";
		case HONEY:
			return "honey";
		// Not reached while every constant has its own case; a constant without a case would print
		// as an empty string.
		default:
			return "";
		}
	}
}
