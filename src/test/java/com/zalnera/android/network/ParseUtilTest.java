/*
 * Checks ParseUtil's lenient parsers. Numbers are trimmed and fall back to a default, booleans
 * accept "1" or "true", and dates follow a pattern or give null.
 */
package com.zalnera.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(NubiaTestRunner.class)
public class ParseUtilTest {

    @Test
    public void numbersTrimAndFallBackToTheDefault() {
        // Surrounding spaces are trimmed. Null or trailing letters give the default, which is 0
        // unless one is passed.
        assertEquals(12, ParseUtil.parseInt(" 12 "));
        assertEquals(0, ParseUtil.parseInt(null));
        assertEquals(0, ParseUtil.parseInt("12a"));
        assertEquals(1, ParseUtil.parseInt("", 1));
        // A decimal is not a long, so the default -1 comes back; values past the int range still
        // parse.
        assertEquals(-1L, ParseUtil.parseLong("1.5", -1));
        assertEquals(12345678901L, ParseUtil.parseLong("12345678901"));
        assertEquals(2.5, ParseUtil.parseDouble("2.5"), 0);
        assertEquals(3f, ParseUtil.parseFloat("x", 3f), 0);
    }

    @Test
    public void booleansAcceptOneAndTrue() {
        assertTrue(ParseUtil.parseBoolean("1"));
        // The word true matches in any case; anything else, null included, is false.
        assertTrue(ParseUtil.parseBoolean("TRUE"));
        assertFalse(ParseUtil.parseBoolean("0"));
        assertFalse(ParseUtil.parseBoolean(null));
    }

    @Test
    public void datesFollowThePatternOrGiveNull() {
        Date d = ParseUtil.parseDate("2015-02-12 20:30:05", "yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        assertEquals(2015, c.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, c.get(Calendar.MONTH));
        assertEquals(20, c.get(Calendar.HOUR_OF_DAY));
        // The separators must match the pattern; a mismatch or empty text gives null.
        assertNull(ParseUtil.parseDate("2015/02/12", "yyyy-MM-dd"));
        assertNull(ParseUtil.parseDate("", "yyyy-MM-dd"));
    }
}
