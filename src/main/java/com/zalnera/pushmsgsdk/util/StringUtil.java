/*
 * Offers two emptiness checks for strings: one treats null, "" and the literal "null" as empty,
 * the other only null and "".
 */
package com.zalnera.pushmsgsdk.util;

public class StringUtil {

	/**
	 * null、空串以及字符串"null"都算空
	 */
	public static boolean isNullOrEmpty(String str) {
		return isNullOrEmptyWithoutNullString(str) || "null".equals(str);
	}

	/**
	 * 只判断null和空串，不把字符串"null"当作空
	 */
	public static boolean isNullOrEmptyWithoutNullString(String str) {
		return str == null || str.length() == 0;
	}
}
