/*
 * Checks that DateUtil's day keys change exactly at midnight, and that format() and formatDate()
 * give the same key for the same day, as the reminder comparison needs.
 */
package com.oppo.ubeauty.basic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void dayKeyChangesAtMidnightAndMatchesTheStoredKey() {
        // Adding 999 ms gives the last millisecond of 1 March, one millisecond before midnight.
        long lastMillisOfDay = DateUtil.parseDate("2015-03-01 23:59:59") + 999;
        assertEquals("2015-03-01", DateUtil.formatDate(lastMillisOfDay));
        assertEquals("2015-03-02", DateUtil.formatDate(lastMillisOfDay + 1));
        // the key a reminder stores with format() is compared with formatDate() of the same day
        assertEquals(DateUtil.formatDate(lastMillisOfDay), DateUtil.format(lastMillisOfDay - 23 * 3600 * 1000L));
        // format() of that last millisecond is still 1 March, so it differs from the 2 March key.
        assertNotEquals(DateUtil.formatDate(lastMillisOfDay + 1), DateUtil.format(lastMillisOfDay));
        // A date with no time part parses to 0 here, not to midnight of that day.
        assertEquals(0, DateUtil.parseDate("2015-03-01"));
    }
}
