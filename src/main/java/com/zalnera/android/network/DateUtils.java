/*
 * Formats and compares dates in the device's default time zone, except getUTCTimeString. Parsing
 * goes through ParseUtil.parseDate and formatting through a new SimpleDateFormat. The day tests
 * reduce both times to local midnight with startOfDay and count whole days between them with
 * daysBetween.
 */
package com.zalnera.android.network;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date text helpers. Unparseable input gives null (or "" where a String is shown to the user).
 */
public class DateUtils {

    /**
     * One day in milliseconds, 86 400 000; the 24L keeps the product in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static Date stringToDate(String text, String pattern) {
        // Delegating to ParseUtil means null, blank or unmatched text gives null instead of an
        // exception.
        return ParseUtil.parseDate(text, pattern);
    }

    public static String dateToString(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        // A new formatter per call, using the default zone and locale, so no formatter is shared
        // between threads.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Reformats text from one pattern to another; text that does not parse is returned as it is.
     */
    public static String stringToString(String text, String fromPattern, String toPattern) {
        Date date = stringToDate(text, fromPattern);
        if (date == null) {
            return text;
        }
        return dateToString(date, toPattern);
    }

    /**
     * The day that lies the given number of days from today (-1 is yesterday), formatted.
     */
    public static String stringFrom(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        // Adding days rolls across month and year ends: -1 on the first day of a month gives the
        // last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, days);
        return dateToString(c.getTime(), pattern);
    }

    public static String getTime(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }

    /**
     * Comment times: under a minute "刚刚", under an hour "N分钟前", under a day "N小时前", then
     * "MM-dd HH:mm" within this year and "yyyy-MM-dd" before it.
     */
    public static String getTimeForShow(long millis) {
        // A time in the future gives a negative delta and so falls into the "刚刚" branch.
        long delta = System.currentTimeMillis() - millis;
        if (delta < 60 * 1000L) {
            return "刚刚";
        } else if (delta < 60 * 60 * 1000L) {
            // Integer division truncates: 150 000 ms gives 2 and "2分钟前", and 59 minutes 59 seconds
            // gives 59.
            return delta / (60 * 1000L) + "分钟前";
        } else if (delta < DAY) {
            return delta / (60 * 60 * 1000L) + "小时前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // Years are compared in the local calendar.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return getTime(millis, "MM-dd HH:mm");
        }
        return getTime(millis, "yyyy-MM-dd");
    }

    /**
     * Whole days from today to the day of the given time: 0 today, 1 tomorrow, -1 yesterday.
     */
    public static int isWhatToday(long millis) {
        // Both ends are moved to local midnight first, so 23:59 yesterday and 00:01 today are a
        // day apart even though only minutes separate them.
        return (int) daysBetween(startOfDay(System.currentTimeMillis()), startOfDay(millis));
    }

    public static boolean isToday(long millis) {
        return isWhatToday(millis) == 0;
    }

    public static boolean isTomorrow(long millis) {
        return isWhatToday(millis) == 1;
    }

    public static boolean isYestoday(long millis) {
        return isWhatToday(millis) == -1;
    }

    public static boolean isInSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        return startOfDay(d1.getTime()) == startOfDay(d2.getTime());
    }

    /**
     * Days from the second date to the first, both read as "yyyy-MM-dd" (any time part is
     * ignored); 0 when either does not parse.
     */
    public static long getDays(String date1, String date2) {
        // Text shorter than ten characters also gives 0, which a caller cannot tell apart from two
        // equal days.
        if (date1 == null || date2 == null || date1.length() < 10 || date2.length() < 10) {
            return 0;
        }
        Date d1 = stringToDate(date1.substring(0, 10), "yyyy-MM-dd");
        Date d2 = stringToDate(date2.substring(0, 10), "yyyy-MM-dd");
        if (d1 == null || d2 == null) {
            return 0;
        }
        // The result is d1 minus d2: when date1 is the day after date2 it is 1, when before it is
        // -1.
        return daysBetween(startOfDay(d2.getTime()), startOfDay(d1.getTime()));
    }

    /**
     * The time in UTC as "yyyyMMddHHmmss".
     */
    public static String getUTCTimeString(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // UTC is set on this formatter only, so the result does not depend on the device's zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static long startOfDay(long millis) {
        // Sets the time of day to zero in the default zone, giving local midnight of that day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // 四舍五入到天，避开夏令时的一小时
    private static long daysBetween(long from, long to) {
        // A day shortened by a clock change, 82 800 000 ms, gives 0.958 and rounds to 1; a 25-hour
        // day gives 1.04 and also rounds to 1.
        return Math.round((double) (to - from) / DAY);
    }
}
