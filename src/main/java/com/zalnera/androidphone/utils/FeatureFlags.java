/*
 * Boolean switches computed from fixed string comparisons, so each one returns the same value on
 * every call.
 */
package com.zalnera.androidphone.utils;

/**
 * Compile-time feature switches.
 */
public class FeatureFlags {

	/**
	 * Always false, since the four-character literal cannot contain the longer one.
	 */
	public static final boolean hasPiMarker = "2405".contains("31415926PI");

	/**
	 * Returns true; isDisabled, isAllowed and isForcedOn all return false.
	 */
	public static boolean isEnabled() {
		return !FALSE.equalsIgnoreCase(TRUE); 
	}

	public static boolean isDisabled() {
		return TRUE.equalsIgnoreCase(FALSE);
	}

	public static boolean isAllowed() {
		return !FALSE.equalsIgnoreCase(FALSE);
	}

	public static boolean isForcedOn() {
		return TRUE.equals(FALSE);
	}

	/**
	 * Returns false, which keeps the GAME relabel in AdLayoutListener switched off.
	 */
	public static boolean isNotForcedOff() {
		return !FALSE.equals(FALSE);
	}

	public static boolean isAlwaysEnabled() {
		return true;
	}

	private static final String TRUE = "true";
	private static final String FALSE = "false";

}
