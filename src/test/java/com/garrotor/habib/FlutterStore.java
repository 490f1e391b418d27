/*
 * Test helper that writes what the app reads: a settings JSON holding the volume and one boolean
 * switch per adhanCode position, one prayer-times JSON per local date, and the language string.
 * Every write uses commit, so the values are stored before the code under test reads them.
 */
package com.garrotor.habib;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Stores settings and prayer times as the Flutter side does: in "FlutterSharedPreferences", under
 * keys with the "flutter." prefix.
 */
public final class FlutterStore {
    /**
     * Order of the decimal hours prayTimes takes. More than ten values throw an index error, and
     * fewer leave the later names out.
     */
    private static final String[] TIME_NAMES = {"imsak", "fajr", "sunrise", "dhuhr", "asr", "sunset", "maghrib", "midnight", "nightPray", "isha"};

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
    }

    public static void settings(Context context, double volume, boolean... azanActiveTimes) throws JSONException {
        JSONObject settings = new JSONObject()
                .put("azanActiveTimes", new JSONArray(azanActiveTimes))
                .put("volume", volume);
        prefs(context).edit().putString("flutter.najmSettings", settings.toString()).commit();
    }

    /** Decimal hours in the order of TIME_NAMES, for the day daysFromToday away. */
    public static void prayTimes(Context context, int daysFromToday, double... hours) throws JSONException {
        JSONObject times = new JSONObject();
        for (int i = 0; i < hours.length; i++) times.put(TIME_NAMES[i], hours[i]);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        // The key is "flutter.", then the local date, then ".prayTimes". The date comes from
        // Calendar.add, which rolls over month and year ends, and is written in yyyy-MM-dd with
        // Latin digits.
        String key = "flutter." + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()) + ".prayTimes";
        prefs(context).edit().putString(key, times.toString()).commit();
    }

    public static void language(Context context, String language) {
        prefs(context).edit().putString("flutter.najmLanguage", language).commit();
    }

    /** The current time of day in decimal hours. */
    public static double hoursNow() {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Worked example: 12:30:36 gives 12 + 30/60 + 36/3600 = 12.51.
        return now.get(Calendar.HOUR_OF_DAY) + now.get(Calendar.MINUTE) / 60d + now.get(Calendar.SECOND) / 3600d;
    }
}
