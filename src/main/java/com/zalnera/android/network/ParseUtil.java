/*
 * Converts server text to numbers, booleans and dates. Each one-argument parser forwards to its
 * two-argument form with a zero default, and that form trims the text and turns any parse failure
 * into the default.
 */
package com.zalnera.android.network;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses the text of server answers. Nothing here throws: null, blank or malformed text gives the
 * default (0, false or null).
 */
public class ParseUtil {

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            // Overflow and decimals fail too: "2147483648" and "1.5" both give def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            // A decimal point fails here, so "3.0" gives def.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parseDouble(String s) {
        return parseDouble(s, 0D);
    }

    public static double parseDouble(String s, double def) {
        if (s == null) {
            return def;
        }
        try {
            // Double.parseDouble also accepts "NaN", "Infinity", "1e3" and a trailing "d" or "f".
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloat(String s) {
        return parseFloat(s, 0F);
    }

    public static float parseFloat(String s, float def) {
        if (s == null) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * "true" in any case and "1" are true; anything else is false.
     */
    public static boolean parseBoolean(String s) {
        if (s == null) {
            return false;
        }
        s = s.trim();
        // " 1 " and "TRUE" are true; "yes", "0" and "" are false.
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    /**
     * Returns null when the text is empty or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.trim().length() == 0 || pattern == null) {
            return null;
        }
        try {
            // Parsing starts at the beginning and may ignore trailing text, and the default
            // lenient mode rolls out-of-range fields over. An invalid pattern throws
            // IllegalArgumentException, which the catch also turns into null.
            return new SimpleDateFormat(pattern).parse(text.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
