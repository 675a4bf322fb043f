/*
 * Converts between durations, clock text and wall time: elapsed-time formatting, parsing of
 * colon-separated durations, a remaining-time label, and midnight and one-day checks.
 */
package com.zalnera.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Milliseconds as "HH:mm:ss"; negative counts as 0.
     */
    public static String stringForHMS(long millis) {
        // Example: 3,723,999 ms gives 3723 s, printed "01:02:03"; hours are not wrapped, so 100
        // hours prints "100:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static String dateToStrLong(Date date) {
        // Uses the default locale and time zone; a new formatter per call means no formatter is
        // shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Seconds in "HH:mm:ss", "mm:ss" or a plain number; 0 when the text is none of these.
     */
    public static int getSeconds(String text) {
        if (text == null) {
            return 0;
        }
        int seconds = 0;
        for (String part : text.trim().split(":")) {
            try {
                // Each part shifts the total up by 60, so "1:02:03" gives (1*60+2)*60+3 = 3723;
                // empty text splits into one empty part that fails to parse, giving 0.
                seconds = seconds * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return seconds;
    }

    /**
     * True when more than a day has passed since the time (milliseconds).
     */
    public static boolean longerThanOneDay(long time) {
        // A time in the future gives false.
        return System.currentTimeMillis() - time > DAY;
    }

    /**
     * Milliseconds left as "N天N小时N分钟", leaving out leading zero units; under a minute
     * "1分钟".
     */
    public static String getLeftTime(long millis) {
        // Example: 90,060,000 ms is 1501 minutes, which gives 1 day, 1 hour and 1 minute:
        // "1天1小时1分钟".
        long minutes = millis / (60 * 1000L);
        long days = minutes / (24 * 60);
        long hours = (minutes / 60) % 24;
        minutes = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        // The floor of 1 applies only when no day or hour was written, so 30 seconds or a negative
        // count shows "1分钟", while exactly one day shows "1天0小时0分钟".
        sb.append(Math.max(minutes, sb.length() == 0 ? 1 : 0)).append("分钟");
        return sb.toString();
    }

    public static long getStartOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
