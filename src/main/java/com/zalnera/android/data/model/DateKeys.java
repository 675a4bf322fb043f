/*
 * Produces yyMM month keys in the US locale, so the digits stay ASCII whatever the device
 * language.
 */
package com.zalnera.android.data.model;

/**
 * 签到记录按年月存取的键
 */
public class DateKeys {

    private static String format(java.util.Calendar c) {
        return new java.text.SimpleDateFormat("yyMM", java.util.Locale.US).format(c.getTime());
    }

    /** 当月，如 1512（与 RequestHelper.getCurrentYearMonth 同样的 yyMM） */
    public static String getCurrentYearMonth() {
        return format(java.util.Calendar.getInstance());
    }

    /** 上个月 */
    public static String getLastMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // In January, Calendar rolls back into December of the previous year, so the two-digit
        // year drops by one.
        c.add(java.util.Calendar.MONTH, -1);
        return format(c);
    }
}
