package com.garrotor.habib.date;

/**
 * Gregorian to Jalali (Solar Hijri) conversion by the arithmetic 33-year leap cycle. Months are
 * 0-based on both sides (Calendar.MONTH in, 0 Farvardin to 11 Esfand out); the date is the 1-based
 * day of the month.
 */
public class JalaliCalendar {
    /**
     * Julian day number where the day count starts: 1 Farvardin of year 1 by this cycle.
     */
    private static final long jalaliEpoch = 1948320;

    public static YearMonthDate gregorianToJalali(YearMonthDate gregorian) {
        long julianDay = (long) (HijriConverter.gregorian_to_julianDay(
                gregorian.getYear(), gregorian.getMonth(), gregorian.getDate()) + 0.5);
        long daysSinceEpoch = julianDay - jalaliEpoch;
        int year = (int) (1 + Math.floorDiv(33 * daysSinceEpoch + 3, 12053));
        // Days of all years before this one: 365 each, plus one for each leap year of the cycle.
        long farvardin1 = 365L * (year - 1) + Math.floorDiv(8L * year + 21, 33);
        int dayOfYear = (int) (daysSinceEpoch - farvardin1);
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        int month = dayOfYear < 186 ? dayOfYear / 31 : (dayOfYear - 6) / 30;
        int date = dayOfYear < 186 ? dayOfYear - 31 * month + 1 : dayOfYear - 30 * month - 5;
        return new YearMonthDate(year, month, date);
    }

    public static class YearMonthDate {
        private final int year;
        private final int month;
        private final int date;

        public YearMonthDate(int year, int month, int date) {
            this.year = year;
            this.month = month;
            this.date = date;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDate() {
            return date;
        }
    }
}
