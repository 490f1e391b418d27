/*
 * Holds one day's prayer and solar times as decimal hours and turns them into Dates anchored at
 * local midnight of the constructor's date. Every time is -1 until its setter runs, and each date
 * getter passes its value through getDate. So an unset value still yields an instant: -1 plus half
 * a minute, wrapped by fixHour, gives 23:00:30 that day. The next-time queries, isAdhanNearToDate
 * and getReligiousDateList all build on those date getters and compare them with the current clock
 * or a given Date.
 */
package com.garrotor.habib.models;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All values for times are in decimal hours from the start of the day.
 */
public class PrayTimes {
    // Decimal hours, -1 when not set
    private double fajr = -1;
    private double sunrise = -1;
    private double dhuhr = -1;
    private double sunset = -1;
    private double maghrib = -1;
    private double asr = -1;
    private double isha = -1;
    private double midnight = -1;
    private double imsak = -1;
    private double nightPray = -1;

    private final Calendar startOfDay;

    public PrayTimes(Date date) {
        startOfDay = Calendar.getInstance();
        startOfDay.setTime(date);

        // Zeroing hour, minute and second in the default time zone gives the local midnight that
        // every getDate offset is added to.
        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
        startOfDay.set(Calendar.MINUTE, 0);
        startOfDay.set(Calendar.SECOND, 0);
    }

    /**
     * Adds half a minute, then rounds up to whole milliseconds, so HH:mm formatting shows the
     * nearest minute: 5.25 becomes 05:15:30 and shows 05:15, while 05:15:40 becomes 05:16:10 and
     * shows 05:16.
     */
    private Date getDate(double val) {
        double correctionLarge = 0.5 / 60;

        // fixHour wraps hours into the range 0 to 24, so 24.5 lands at 00:30:30 on this same day,
        // not the next.
        long time = (long) Math.ceil(fixHour(val + correctionLarge) * 60 * 60 * 1000);

        long millis = startOfDay.getTimeInMillis() + time;
        return new Date(millis);
    }

    public Date getStartOfDay() {
        return startOfDay.getTime();
    }

    public Date getFajrDate() {
        return getDate(this.fajr);
    }

    public Date getSunriseDate() {
        return getDate(this.sunrise);
    }

    public Date getDhuhrDate() {
        return getDate(this.dhuhr);
    }

    public Date getSunsetDate() {
        return getDate(this.sunset);
    }

    public Date getMaghribDate() {
        return getDate(this.maghrib);
    }

    public Date getAsrDate() {
        return getDate(this.asr);
    }

    public Date getIshaDate() {
        return getDate(this.isha);
    }

    public Date getMidnightDate() {
        return getDate(this.midnight);
    }

    public Date getNightPrayDate() {
        return getDate(this.nightPray);
    }

    public Date getImsakDate() {
        return getDate(this.imsak);
    }

    /**
     * Midnight may wrap onto the early hours of this day or sit late in the evening, so the first
     * three checks branch on whether it falls before fajr. With midnight at 00:45 and fajr at
     * 05:00, a now of 00:30 gives midnight, while 02:00 matches no window and ends at the final
     * fajr. With midnight at 23:50, 23:55 gives fajr.
     */
    public ReligiousTimes getNextReligiousTime() {
        long now = new Date().getTime();
        long t_midnight = getMidnightDate().getTime();
        long t_fajr = getFajrDate().getTime();
        long t_sunrise = getSunriseDate().getTime();
        long t_dhuhr = getDhuhrDate().getTime();
        long t_asr = getAsrDate().getTime();
        long t_sunset = getSunsetDate().getTime();
        long t_maghrib = getMaghribDate().getTime();
        long t_isha = getIshaDate().getTime();

        if (t_midnight < t_fajr && now < t_midnight)
            return ReligiousTimes.midnight;

        if (t_midnight > t_fajr && now < t_fajr)
            return ReligiousTimes.fajr;

        if (t_midnight > t_fajr && now > t_midnight)
            return ReligiousTimes.fajr;

        // Comparisons are strict, so a now exactly equal to t_sunrise fits none of these windows
        // and falls through to the final fajr.
        if (now > t_fajr && now < t_sunrise)
            return ReligiousTimes.sunrise;

        if (now > t_sunrise && now < t_dhuhr)
            return ReligiousTimes.dhuhr;

        if (now > t_dhuhr && now < t_asr)
            return ReligiousTimes.asr;

        if (now > t_asr && now < t_sunset)
            return ReligiousTimes.sunset;

        if (now > t_sunset && now < t_maghrib)
            return ReligiousTimes.maghrib;

        if (now > t_maghrib && now < t_isha)
            return ReligiousTimes.isha;

        // Covers the span after isha up to a late midnight, since anything later already matched
        // the fajr check above; with a wrapped midnight it covers the whole evening after isha.
        if (now > t_isha) {
            return ReligiousTimes.midnight;
        }

        return ReligiousTimes.fajr;
    }

    /**
     * Tracks only fajr, sunrise, dhuhr, sunset and maghrib, so from dhuhr to sunset the answer is
     * sunset and after maghrib it is fajr.
     */
    public ReligiousTimes getNextImportantTime() {
        long now = new Date().getTime();
        long t_fajr = getFajrDate().getTime();
        long t_sunrise = getSunriseDate().getTime();
        long t_dhuhr = getDhuhrDate().getTime();
        long t_sunset = getSunsetDate().getTime();
        long t_maghrib = getMaghribDate().getTime();

        if (now < t_fajr)
            return ReligiousTimes.fajr;

        if (now > t_fajr && now < t_sunrise)
            return ReligiousTimes.sunrise;

        if (now > t_sunrise && now < t_dhuhr)
            return ReligiousTimes.dhuhr;

        if (now > t_dhuhr && now < t_sunset)
            return ReligiousTimes.sunset;

        if (now > t_sunset && now < t_maghrib)
            return ReligiousTimes.maghrib;

        return ReligiousTimes.fajr;
    }

    /**
     * adhanCode indexes nightPray 0, fajr 1, dhuhr 2, asr 3, maghrib 4, isha 5; anything else throws
     * ArrayIndexOutOfBoundsException. Near means strictly under 3 minutes before or after.
     */
    public boolean isAdhanNearToDate(Date date, int adhanCode) {
        long[] dateList = new long[]{
                getNightPrayDate().getTime(),
                getFajrDate().getTime(),
                getDhuhrDate().getTime(),
                getAsrDate().getTime(),
                getMaghribDate().getTime(),
                getIshaDate().getTime()
        };

        long targetTime = dateList[adhanCode];
        long diff = Math.abs(targetTime - date.getTime());
        return diff < (3 * 60 * 1000); // 3 min
    }

    /**
     * Returns nine Dates in a fixed order that puts maghrib before sunset and leaves out imsak, so
     * list positions do not match ReligiousTimes ordinals.
     */
    public List<Date> getReligiousDateList() {
        List<Date> list = new ArrayList<>();
        list.add(getMidnightDate());
        list.add(getNightPrayDate());

        list.add(getFajrDate());
        list.add(getSunriseDate());
        list.add(getDhuhrDate());
        list.add(getAsrDate());
        list.add(getMaghribDate());
        list.add(getSunsetDate());
        list.add(getIshaDate());

        return list;
    }

    @Override
    public String toString() {
        return "PrayTimes(" +
                "fajr=" + fajr +
                ", sunrise=" + sunrise +
                ", dhuhr=" + dhuhr +
                ", sunset=" + sunset +
                ", maghrib=" + maghrib +
                ", asr=" + asr +
                ", isha=" + isha +
                ", midnight=" + midnight +
                ", imsak=" + imsak + ")";
    }

    /**
     * Java's % keeps the sign, so -1 stays -1 and needs the +24 to become 23; 25.5 becomes 1.5.
     */
    private double fixHour(double a) {
        a = a % 24;
        if (a < 0) {
            a += 24;
        }

        return a;
    }

    // --------------- Get And Set -----------------------
    public double getAsr() {
        return asr;
    }

    public double getDhuhr() {
        return dhuhr;
    }

    public double getFajr() {
        return fajr;
    }

    public double getImsak() {
        return imsak;
    }

    public double getIsha() {
        return isha;
    }

    public double getMaghrib() {
        return maghrib;
    }

    public double getMidnight() {
        return midnight;
    }

    public double getNightPray() {
        return nightPray;
    }

    public double getSunrise() {
        return sunrise;
    }

    public double getSunset() {
        return sunset;
    }

    /**
     * Checks only the five prayers and requires strictly positive values, so an unset -1 or a
     * value of exactly 0.0 fails; sunrise, sunset, midnight, imsak and nightPray are not checked.
     */
    public boolean isTimesValid() {
        return fajr > 0 &&
                dhuhr > 0 &&
                asr > 0 &&
                maghrib > 0 &&
                isha > 0;
    }

    public void setAsr(double asr) {
        this.asr = asr;
    }

    public void setDhuhr(double dhuhr) {
        this.dhuhr = dhuhr;
    }

    public void setFajr(double fajr) {
        this.fajr = fajr;
    }

    public void setImsak(double imsak) {
        this.imsak = imsak;
    }

    public void setIsha(double isha) {
        this.isha = isha;
    }

    public void setMaghrib(double maghrib) {
        this.maghrib = maghrib;
    }

    public void setMidnight(double midnight) {
        this.midnight = midnight;
    }

    public void setNightPray(double nightPray) {
        this.nightPray = nightPray;
    }

    public void setSunrise(double sunrise) {
        this.sunrise = sunrise;
    }

    public void setSunset(double sunset) {
        this.sunset = sunset;
    }
}
