/*
 * Converts Gregorian dates to Hijri dates and formats them as text. A Gregorian date first becomes
 * a Julian Day number. Days from startJd to endJd are resolved by counting through the
 * month-length table supplied by LunarMonths, and any other day falls back to a purely arithmetic
 * formula. Results are int arrays of year, month 1 to 12 and day, which getFullDate renders with
 * English month names.
 */
package com.garrotor.habib.date;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class HijriConverter {
    public static final int startYear = 1427;
    public static final int endYear = 1444;
    /**
     * julianDay_to_islamic counts days from startJd, so the table-driven path treats startJd as
     * day 1 of the first year in the LunarMonths map.
     */
    public static final double startJd = 2453766.5;
    public static final double endJd = 2460143.5;
    private static final String[] shortMonthNames = {
            "Muh","Saf","Rab1","Rab2","Jum1","Jum2","Raj","Sha'","Ram","Shaw","DhuQ","DhuH"
    };
    private static final String[] fullMonthNames = {
            "Muharram",
            "Safar",
            "Rabi' Al-Awwal",
            "Rabi' Al-Thani",
            "Jumada Al-Awwal",
            "Jumada Al-Thani",
            "Rajab",
            "Sha'aban",
            "Ramadan",
            "Shawwal",
            "Dhu Al-Qi'dah",
            "Dhu Al-Hijjah"
    };

    /**
     * month indexes monthDays, so it must be 0 to 11, the range Calendar.MONTH gives. Year 2000,
     * month 0, day 1 yields 2451544.5.
     */
    public static double gregorian_to_julianDay(int year, int month, int day){
        int[] monthDays = {0,31,59,90,120,151,181,212,243,273,304,334};
        // leap days are counted through the current year once past February
        int leapYear = year;
        if (month > 1) {
            leapYear++;
        }
        return (year*365 + 1721059 + (leapYear+3)/4 - (leapYear+99)/100 + (leapYear+399)/400 + day + monthDays[month] - 0.5);
    }

    public static int[] julianDay_to_islamicArithmetic(double jDay) {
        double z = Math.floor(jDay)+0.5+350823; //day shift
        double g = Math.floor(((z - 1948439.5) * 30 + 10646) / 10631);
        double a = z - ((g - 1) * 354 + 1948439.5 + Math.floor((11 * g + 3) / 30));
        double year = g - 990;
        double month = Math.floor(((a - 29) / 29.5) + 1.99);
        // The cap keeps the month at 12 for days late in the year; the day is then counted from
        // the start of that month.
        if(month > 12) month = 12;
        double day = (a + 1) - Math.floor(((month - 1) * 29.5) + 0.5);

        return new int[] {(int) year, (int) month, (int) day};
    }

    public static int[] gregorian_to_islamic(int year, int month, int day) {
        double jDay = gregorian_to_julianDay(year,month,day);
        return julianDay_to_islamic(jDay);
    }

    public static int[] gregorian_to_islamic(Calendar calendar, int difday) {
        if (difday != 0) {
            // calendar.add changes the caller's Calendar in place, so after this call the same
            // object holds the shifted date.
            calendar.add(Calendar.DATE, difday);
        }
        return gregorian_to_islamic(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }

    public static int[] julianDay_to_islamic(double jDay) {
        if(jDay < startJd || jDay > endJd)
            return julianDay_to_islamicArithmetic(jDay);


        // This is a 1-based offset: a jDay equal to startJd gives 1.
        int inputDay = (int) (jDay-startJd+1);
        LunarMonths lunarMonths = new LunarMonths();
        Map<Integer, int[]> islamicMonthDays = lunarMonths.getLunarMonths();
        int iMonth = 0;
        int iYear = 0;
        int iDay = 0;

        // The loop removes whole years first and then whole months until inputDay fits. It relies
        // on the map iterating in ascending year order, with each array holding the year's total
        // at index 0 and the month lengths at 1 to 12. For example, inputDay 41 with a first month
        // of 30 days and a second month of 29 ends as month 2, day 11.
        for(Integer key: islamicMonthDays.keySet()) {
            iYear = key;
            if(inputDay > islamicMonthDays.get(iYear)[0]) {
                inputDay -= islamicMonthDays.get(iYear)[0];
                continue;
            } else {
                iMonth = 1;
                while(iMonth < 13 && inputDay > islamicMonthDays.get(iYear)[iMonth]) {
                    inputDay -= islamicMonthDays.get(iYear)[iMonth];
                    iMonth++;
                }
                break;
            }
        }

        iDay = inputDay;
        return new int[] {iYear, iMonth, iDay};
    }

    public static String getMonthName(int month){
        // month is 1-based, so 1 gives Muharram and 12 gives Dhu Al-Hijjah; values outside 1 to 12
        // throw ArrayIndexOutOfBoundsException.
        return fullMonthNames[month-1];
    }

    public static String getFullDate(int[] date){
        String strYear = String.valueOf(date[0]);
        String strMonth = getMonthName(date[1]);
        String strDay = String.valueOf(date[2]);
        return String.format(Locale.ENGLISH,"%s %s %s", strDay, strMonth, strYear);
    }

    public static String getFullDate(int[] date, int difday){
        String strYear = String.valueOf(date[0]);
        String strMonth = getMonthName(date[1]);
        // difday is added to the day number only, with no carry into the month or year.
        String strDay = String.valueOf(date[2]+difday);
        return String.format(Locale.ENGLISH,"%s %s %s", strDay, strMonth, strYear);
    }
}
