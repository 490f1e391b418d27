package com.garrotor.habib;

import org.junit.rules.ExternalResource;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Moves the default time zone while a test runs, so that the local time is between 12:00 and 13:00
 * and stored times of day are past or ahead whatever the hour of the run.
 */
public final class NoonClock extends ExternalResource {
    private TimeZone saved;

    @Override
    protected void before() {
        saved = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT%+03d:00", 12 - utcHour)));
    }

    @Override
    protected void after() {
        TimeZone.setDefault(saved);
    }
}
