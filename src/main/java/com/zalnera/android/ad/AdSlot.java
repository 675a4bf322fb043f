/*
 * Slot id strings for each ad position, kept as public static non-final fields that any code may
 * reassign at runtime.
 */
package com.zalnera.android.ad;

public class AdSlot {
	public static String preRoll = "300001";
	public static String midRoll = "300003";
	public static String pauseRoll = "300104";
	public static String overlay = "500011";
	public static String banner = "500066";
	public static String splash = "500067";
	public static String detail = "500040";
	public static String postRoll = "300008";
	public static String startup = "300002";
	public static String home= "501003";
}
