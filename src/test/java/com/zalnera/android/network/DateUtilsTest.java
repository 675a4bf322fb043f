/*
 * Checks DateUtils formatting and day arithmetic: reformatting between patterns, UTC stamps, day
 * offsets from today, and the relative labels used for comment times.
 */
package com.zalnera.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class DateUtilsTest {

    @Test
    public void reformatsAndKeepsTextThatDoesNotParse() {
        assertEquals("2015.02.12", DateUtils.stringToString("2015-02-12 20:30:05", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        // Text that does not match the input pattern is returned unchanged.
        assertEquals("soon", DateUtils.stringToString("soon", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        // Time 0 is the epoch, formatted in UTC as yyyyMMddHHmmss.
        assertEquals("19700101000000", DateUtils.getUTCTimeString(0));
    }

    @Test
    public void countsDaysAgainstToday() {
        long now = System.currentTimeMillis();
        long day = 24L * 60 * 60 * 1000;
        // The offset in days from today: 0 for now, 1 for a day ahead.
        assertEquals(0, DateUtils.isWhatToday(now));
        assertEquals(1, DateUtils.isWhatToday(now + day));
        assertTrue(DateUtils.isYestoday(now - day));
        assertFalse(DateUtils.isToday(now + day));
        // The first date minus the second, in days: the 9th against the 12th gives -3 and the hour
        // is ignored. Unparsable input gives 0.
        assertEquals(-3, DateUtils.getDays("2015-02-09 10:00:00", "2015-02-12"));
        assertEquals(0, DateUtils.getDays("bad", "2015-02-12"));
        // stringFrom(-1, ...) formats the date one day back.
        String yesterday = DateUtils.stringFrom(-1, "yyyy-MM-dd");
        assertEquals(-1, DateUtils.getDays(yesterday, DateUtils.stringFrom(0, "yyyy-MM-dd")));
    }

    @Test
    public void showsCommentTimesRelativeToNow() {
        long now = System.currentTimeMillis();
        // Under a minute gives the fixed just-now label; minutes and then hours follow, counted in
        // whole units.
        assertEquals("刚刚", DateUtils.getTimeForShow(now - 5000));
        assertEquals("5分钟前", DateUtils.getTimeForShow(now - 5 * 60 * 1000L - 1000));
        assertEquals("3小时前", DateUtils.getTimeForShow(now - 3 * 60 * 60 * 1000L - 1000));
        Calendar old = Calendar.getInstance();
        old.set(2001, Calendar.MARCH, 4);
        // An older time falls back to yyyy-MM-dd.
        assertEquals("2001-03-04", DateUtils.getTimeForShow(old.getTimeInMillis()));
    }
}
