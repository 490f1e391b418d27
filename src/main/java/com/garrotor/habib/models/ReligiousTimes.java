/*
 * Names the nine daily times that PrayTimes queries return.
 */
package com.garrotor.habib.models;

public enum ReligiousTimes {
    midnight,
    nightPray,

    fajr,
    sunrise,
    dhuhr,
    asr,
    sunset,
    maghrib,
    isha
}
