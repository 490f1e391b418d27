/*
 * Static helpers shared by the alarm, player and screen code. They cover device-state and
 * permission checks, a URI builder for raw resources, a short screen wake lock and date
 * formatting. They also map adhan codes, prayer-time enum values, and month and weekday numbers to
 * labels or icons, and turn ASCII digits into Persian ones. Each label lookup returns an empty
 * string for an index it does not know. The icon lookup instead falls back to the sunrise icon.
 */
package com.garrotor.habib;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.RawRes;

import com.garrotor.habib.models.ReligiousTimes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Helper {
    /**
     * Compares each running process name with packageName. A null list from ActivityManager counts
     * as not running.
     */
    public static boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * A non-interactive device, the normal state with the display off, counts as screen off.
     */
    public static boolean isScreenOff(Context context){
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return !powerManager.isInteractive();
    }

    /**
     * Builds an android.resource URI from the package name and the numeric resource id, a form
     * MediaPlayer.create can open.
     */
    public static Uri rawUri(Context context, @RawRes int resId){
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(resId))
                .build();
    }

    /**
     * Before API 23 overlay permission is granted at install, so it is reported as held.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return Settings.canDrawOverlays(context);
        }
    }

    public static void wakeupDevice(Context context){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. The timeout releases
        // the lock after ten seconds with no release call.
        int flags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP;

        PowerManager.WakeLock wakeLock = pm.newWakeLock(flags,
                context.getPackageName() + ":ADHAN");

        wakeLock.acquire(10 * 1000L /*10 seconds*/);
    }



    /**
     * Returns the Persian label for each listed enum value, and an empty string for any other.
     */
    public static String religiousTimeToPersianName(ReligiousTimes religiousTimes){
        String name;
        switch (religiousTimes){
            case midnight:
                name = "نیمه شب شرعی";
                break;
            case asr:
                name = "اذان عصر";
                break;
            case dhuhr:
                name = "اذان ظهر";
                break;
            case fajr:
                name = "اذان صبح";
                break;
            case isha:
                name = "اذان عشا";
                break;
            case maghrib:
                name = "اذان مغرب";
                break;
            case sunrise:
                name = "طلوع آفتاب";
                break;
            case sunset:
                name = "غروب آفتاب";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    public static String replacePersianNumbers(String input) {
        // Each ASCII digit is replaced by the Extended Arabic-Indic digit of the same value,
        // U+06F0 to U+06F9. A single digit works as a plain regex pattern, so all other characters
        // are left untouched.
        String[] persianNumbers = new String[] { "\u06F0", "\u06F1", "\u06F2", "\u06F3", "\u06F4", "\u06F5", "\u06F6", "\u06F7", "\u06F8", "\u06F9" };
        for (int i = 0; i < 10; i++)
            input = input.replaceAll(String.valueOf(i), persianNumbers[i]);
        return input;
    }


    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, notifications need
     * no grant, so true is returned.
     */
    public static boolean hasPostNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static String formatDateInMillis(long millis, String format){
        // Locale.ENGLISH keeps the digits and names in ASCII, whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        return formatter.format(new Date(millis));
    }

    /**
     * Follows the same 0 to 5 code order as the alarms: night prayer, Fajr, Dhuhr, Asr, Maghrib,
     * Isha.
     */
    public static String adhanCodeToName(int adhanCode) {
        switch (adhanCode){
            case 0:
                return "Night Pray";
            case 1:
                return "Azan Fajr";
            case 2:
                return "Azan Dhuhr";
            case 3:
                return "Azan Asr";
            case 4:
                return "Azan Maghrib";
            case 5:
                return "Azan Isha";
            default:
                return "";
        }
    }

    public static String adhanCodeToPersianName(int adhanCode) {

        switch (adhanCode){
            case 0:
                return "نیمه شب شرعی";
            case 1:
                return "اذان صبح";
            case 2:
                return "اذان ظهر";
            case 3:
                return "اذان عصر";
            case 4:
                return "اذان مغرب";
            case 5:
                return "اذان عشا";
            default:
                return "";
        }
    }

    /**
     * Codes 2 and 3 share one icon, and 4 and 5 share another. Codes 0 and 1, and any unknown
     * code, get the sunrise icon.
     */
    public static int adhanCodeToResId(int adhanCode) {
        switch (adhanCode){
            case 2:
            case 3:
                return R.drawable.ic_dhuhr;
            case 4:
            case 5:
                return R.drawable.ic_night;
            default:
                return R.drawable.ic_sunrise;
        }
    }

    /**
     * Takes a zero-based month: 0 for the first Jalali month through 11 for the last.
     */
    public static String getJalaliMonthName(int i) {
        String name;
        switch (i){
            case 0:
                name = "فروردین";
                break;
            case 1:
                name = "اردیبهشت";
                break;
            case 2:
                name = "خرداد";
                break;
            case 3:
                name = "تیر";
                break;
            case 4:
                name = "مرداد";
                break;
            case 5:
                name = "شهریور";
                break;
            case 6:
                name = "مهر";
                break;
            case 7:
                name = "آبان";
                break;
            case 8:
                name = "آذر";
                break;
            case 9:
                name = "دی";
                break;
            case 10:
                name = "بهمن";
                break;
            case 11:
                name = "اسفند";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * The numbers follow Calendar.DAY_OF_WEEK, from 1 for Sunday through 7 for Saturday.
     */
    public static String getPersianWeekDay(int i) {
        String name;
        switch (i){
            case 1:
                name = "یکشنبه";
                break;
            case 2:
                name = "دوشنبه";
                break;
            case 3:
                name = "سه شنبه";
                break;
            case 4:
                name = "چهارشنبه";
                break;
            case 5:
                name = "پنجشنبه";
                break;
            case 6:
                name = "جمعه";
                break;
            case 7:
                name = "شنبه";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }
}
