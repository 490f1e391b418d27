/*
 * Checks the Gregorian to Jalali and Gregorian to Hijri converters against fixed dates at year and
 * month boundaries. Gregorian months go in zero-based, as in java.util.Calendar. Jalali months
 * come out zero-based and Hijri months one-based.
 */
package com.garrotor.habib.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateConversionTest {
    /**
     * Formats as year/month/day with the zero-based Jalali month, so "1403/0/1" is the first day
     * of the first month.
     */
    private static String jalali(int year, int month, int day) {
        JalaliCalendar.YearMonthDate date = JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(year, month, day));
        return date.getYear() + "/" + date.getMonth() + "/" + date.getDate();
    }

    @Test
    public void gregorianToJalaliStartsEachYearAtTheEquinox() {
        // March 20, 2024 (month 2) is the first day of 1403.
        assertEquals("1403/0/1", jalali(2024, 2, 20));
        // 1403 is a leap year: Esfand has 30 days.
        assertEquals("1403/11/30", jalali(2025, 2, 20));
        assertEquals("1404/0/1", jalali(2025, 2, 21));
        assertEquals("1405/8/26", jalali(2026, 11, 17));
        // The first month of the second half has 30 days.
        assertEquals("1405/6/30", jalali(2026, 9, 22));
        assertEquals("1405/7/1", jalali(2026, 9, 23));
    }

    @Test
    public void gregorianToIslamicReadsTheUmmAlQuraTable() {
        assertArrayEquals(new int[]{1427, 1, 1}, HijriConverter.gregorian_to_islamic(2006, 0, 31));
        assertArrayEquals(new int[]{1444, 9, 1}, HijriConverter.gregorian_to_islamic(2023, 2, 23));
        // Day 30 of month 12 of 1444 must exist, so this month is read as 30 days long.
        assertArrayEquals(new int[]{1444, 12, 30}, HijriConverter.gregorian_to_islamic(2023, 6, 18));
        // The leap day and the day after it are two days.
        assertArrayEquals(new int[]{1433, 4, 7}, HijriConverter.gregorian_to_islamic(2012, 1, 29));
        assertArrayEquals(new int[]{1433, 4, 8}, HijriConverter.gregorian_to_islamic(2012, 2, 1));
        assertEquals("8 Rabi' Al-Thani 1433", HijriConverter.getFullDate(HijriConverter.gregorian_to_islamic(2012, 2, 1)));
    }
}
