/*
 * Checks XDateUtils conversions between compact and dashed dates, Chinese time and digit text, day
 * arithmetic across month ends, and weekday names.
 */
package com.dornemex.eas.cp.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class XDateUtilsTest {
    @Test
    public void datesInTheirTextForms() {
        assertEquals("2007-01-01", XDateUtils.parseDateL("20070101"));
        assertEquals("20070101", XDateUtils.parseDate("2007-01-01"));
        assertEquals("", XDateUtils.parseDate(null));
        assertEquals("2007年1月5日9时30分", XDateUtils.parseTime("200701050930"));
        // Day offsets are strings. Adding 3 to January 30 rolls into February; subtracting 2 from
        // March 1 of leap year 2012 passes February 29 and lands on February 28.
        assertEquals("2012-02-02", XDateUtils.getDistDateL("2012-01-30", "3"));
        assertEquals("2012-02-28", XDateUtils.getDistDateL("2012-03-01", "-2"));
        // Each digit maps to its own numeral, so month 12 reads as one-two, not as a spoken
        // twelve.
        assertEquals("二零零七年一二月", XDateUtils.toChinese("2007年12月"));
        assertEquals("星期四", XDateUtils.parseWeekDay("2026-12-17"));
        assertEquals("星期日", XDateUtils.parseWeekDay("2026-12-20"));
    }
}
