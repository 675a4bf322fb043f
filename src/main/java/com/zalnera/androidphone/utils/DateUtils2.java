/*
 * Small date helpers that use the device's default locale and time zone.
 */
package com.zalnera.androidphone.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    static String[] WEEK_NAMES = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 返回给定时间是星期几, 0 == 星期日
     */
    public static int getWeekdayIndex(long time) {
        Calendar cal = Calendar.getInstance();
        Date date = new Date(time);
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives indexes into WEEK_NAMES.
        // For example, Wednesday 4 becomes 3.
        int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return i < 0 ? 0 : i;
    }

    public static String formatDate(long time, String fm) {
        return new SimpleDateFormat(fm).format(time);
    }

    /**
     * Compares only the yyyy-MM-dd strings in the default time zone, so the time of day is
     * ignored.
     */
    public static boolean isToday(long time) {
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
        String d1 = fm.format(time);
        String d2 = fm.format(new Date());
        return d1.equals(d2);
    }

}
