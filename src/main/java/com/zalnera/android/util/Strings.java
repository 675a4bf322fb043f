/*
 * True for null or zero-length text; text of only spaces still counts as content.
 */
package com.zalnera.android.util;

public class Strings {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
