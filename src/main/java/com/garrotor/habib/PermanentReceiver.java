/*
 * Keeps an ongoing notification with today's prayer times up to date and refreshes the calendar
 * widgets on every broadcast it receives. Any action other than the private refresh action, such
 * as the one from newIntent, redraws the notification and reschedules refresh alarms ten seconds
 * after each remaining religious time of today; those alarms return with the refresh action, which
 * only redraws. Request codes of the scheduled alarms are kept in shared preferences so the next
 * scheduling pass can cancel them. Persian gets a Jalali-date layout, other languages a five-time
 * table.
 */
package com.garrotor.habib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.garrotor.habib.date.JalaliCalendar;
import com.garrotor.habib.home_widgets.HomeWidgetsManager;
import com.garrotor.habib.models.PrayTimes;
import com.garrotor.habib.models.ReligiousTimes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PermanentReceiver extends BroadcastReceiver {
    /**
     * Sent only by the refresh alarms; other code starts the receiver through newIntent.
     */
    private static final String ACTION_REFRESH = "com.garrotor.habib.REFRESH";
    public static final String ACTION_SHOW_NOTIFICATION = "com.garrotor.habib.SHOW_PERMANENT_NOTIFICATION";
    public static final String CHANNEL_ID = "permanent_notification";
    public static final String CHANNEL_NAME = "Permanent Notification";
    /**
     * Fixed ID, so each update replaces the notification instead of adding one.
     */
    public static final int NOTIFICATION_ID = 59;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(ACTION_SHOW_NOTIFICATION);
        // Setting the package keeps the implicit broadcast inside this app.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Widgets are refreshed even without notification permission, since that check is inside
        // showNotification.
        HomeWidgetsManager.updateCalendarWidgets(context);
        showNotification(context, intent.getAction());
    }

    private void showNotification(@NonNull Context context, String action) {
        if (!Helper.hasPostNotificationPermission(context))
            return;

        Calendar calendar = Calendar.getInstance();
        SharedManager sharedManager = new SharedManager(context);
        String language = sharedManager.getLanguage();
        // One set of today's times feeds both the alarms and the view.
        PrayTimes prayTimes = sharedManager.getPrayTimesByDate(calendar.getTime());

        if (!ACTION_REFRESH.equals(action)) {
            // Refresh alarms skip this; any other action, null included, cancels and resets the
            // alarms.
            setAlarmsForUpdateNotification(context, prayTimes);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Runs on every update; creating a channel whose id already exists updates it in place.
        createPermanentNotificationChannel(manager);

        RemoteViews notificationView = createNotificationView(context, language, prayTimes);

        // Intent that starts the Activity
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping opens MainActivity; request code 114 with FLAG_UPDATE_CURRENT keeps one
        // PendingIntent across updates.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                114,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Marked ongoing and not auto-cancelled, so it stays after being tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setCustomContentView(notificationView)
                .setCustomBigContentView(notificationView)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setAutoCancel(false)
                .setSound(null);

        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private void createPermanentNotificationChannel(NotificationManager manager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Low importance with sound, vibration, badge and bubbles off keeps it quiet; public
        // lockscreen visibility shows the times on the lock screen.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        channel.setDescription("A Notification to show permanently pray times");
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setSound(null, null);
        channel.setVibrationPattern(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            channel.setAllowBubbles(false);
        }
        manager.createNotificationChannel(channel);
    }

    RemoteViews createNotificationView(Context context, String language, PrayTimes prayTimes) {
        // Case-insensitive, so "fa" and "FA" both get the Jalali layout; every other code gets the
        // global one.
        if (language.equalsIgnoreCase("fa")) {
            return createJalaliNotification(context, prayTimes);
        } else {
            return createGlobalNotification(context, language, prayTimes);
        }
    }

    RemoteViews createGlobalNotification(Context context, String language, PrayTimes prayTimes) {
        Locale locale = new Locale(language);
        I18n i18n = new I18n(language);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_permanent_notification);
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);

        // A time stored as -1 hides its row; its text is still formatted below.
        remoteViews.setViewVisibility(R.id.fajr_container, prayTimes.getFajr() != -1 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.sunrise_container, prayTimes.getSunrise() != -1 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.dhuhr_container, prayTimes.getDhuhr() != -1 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.sunset_container, prayTimes.getSunset() != -1 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.maghrib_container, prayTimes.getMaghrib() != -1 ? View.VISIBLE : View.GONE);

        remoteViews.setTextViewText(R.id.tv_fajr_label, i18n.translate("fajr"));
        remoteViews.setTextViewText(R.id.tv_sunrise_label, i18n.translate("Sunrise"));
        remoteViews.setTextViewText(R.id.tv_dhuhr_label, i18n.translate("Dhuhr"));
        remoteViews.setTextViewText(R.id.tv_sunset_label, i18n.translate("Sunset"));
        remoteViews.setTextViewText(R.id.tv_maghrib_label, i18n.translate("Maghrib"));

        // A substring test on the comma-joined list, so codes such as "fr" or "es" shrink all five
        // labels to 10dip.
        if ("de,sw,pt,es,ru,fr,id".contains(language)) {
            remoteViews.setTextViewTextSize(R.id.tv_fajr_label, TypedValue.COMPLEX_UNIT_DIP, 10f);
            remoteViews.setTextViewTextSize(R.id.tv_sunrise_label, TypedValue.COMPLEX_UNIT_DIP, 10f);
            remoteViews.setTextViewTextSize(R.id.tv_dhuhr_label, TypedValue.COMPLEX_UNIT_DIP, 10f);
            remoteViews.setTextViewTextSize(R.id.tv_sunset_label, TypedValue.COMPLEX_UNIT_DIP, 10f);
            remoteViews.setTextViewTextSize(R.id.tv_maghrib_label, TypedValue.COMPLEX_UNIT_DIP, 10f);
        }

        // HH:mm gives 24-hour times, e.g. a Dhuhr at 13:05 shows as 13:05, not 1:05.
        remoteViews.setTextViewText(R.id.tv_fajr, timeFormat.format(prayTimes.getFajrDate()));
        remoteViews.setTextViewText(R.id.tv_sunrise, timeFormat.format(prayTimes.getSunriseDate()));
        remoteViews.setTextViewText(R.id.tv_dhuhr, timeFormat.format(prayTimes.getDhuhrDate()));
        remoteViews.setTextViewText(R.id.tv_sunset, timeFormat.format(prayTimes.getSunsetDate()));
        remoteViews.setTextViewText(R.id.tv_maghrib, timeFormat.format(prayTimes.getMaghribDate()));

        return remoteViews;
    }

    RemoteViews createJalaliNotification(Context context, PrayTimes prayTimes) {
        Locale locale = new Locale("fa", "IR");
        DateFormat timeFormat = new SimpleDateFormat("HH:mm", locale);
        Calendar gregorianCalendar = Calendar.getInstance();

        // Today's date is converted to the Jalali calendar for the day, month and year in the
        // header.
        JalaliCalendar.YearMonthDate jalaliDate = JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(
                gregorianCalendar.get(Calendar.YEAR),
                gregorianCalendar.get(Calendar.MONTH),
                gregorianCalendar.get(Calendar.DAY_OF_MONTH)));

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_permanent_notification_fa);

        String date = String.format(locale, "%d", jalaliDate.getDate());
        String monthName = Helper.getJalaliMonthName(jalaliDate.getMonth());
        // The weekday comes from the Gregorian calendar, as both calendars share the same day of
        // the week.
        String dayName = Helper.getPersianWeekDay(gregorianCalendar.get(Calendar.DAY_OF_WEEK));

        int year = jalaliDate.getYear();

        remoteViews.setTextViewText(R.id.day, date);
        // Month name and year share one text view on two lines.
        remoteViews.setTextViewText(R.id.month_year, String.format(locale, "%s\n%d", monthName, year));
        remoteViews.setTextViewText(R.id.week_day, dayName);


        ReligiousTimes nextReligious = prayTimes.getNextImportantTime();
        String nextAdhan = Helper.religiousTimeToPersianName(nextReligious);
        String time;
        // Picks the time of the next important moment; fajr and any other value fall back to the
        // Fajr time, and the text reads as the name followed by the time, e.g. "… 04:52".
        switch (nextReligious) {
            case sunrise:
                time = timeFormat.format(prayTimes.getSunriseDate());
                break;
            case sunset:
                time = timeFormat.format(prayTimes.getSunsetDate());
                break;
            case dhuhr:
                time = timeFormat.format(prayTimes.getDhuhrDate());
                break;
            case maghrib:
                time = timeFormat.format(prayTimes.getMaghribDate());
                break;
            case fajr:
            default:
                time = timeFormat.format(prayTimes.getFajrDate());
                break;
        }
        remoteViews.setTextViewText(R.id.adhan_name, String.format(locale, "%s %s", nextAdhan, time));
        return remoteViews;
    }

    private void setAlarmsForUpdateNotification(@NonNull Context context, PrayTimes prayTimes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        List<Date> dates = prayTimes.getReligiousDateList();

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String previousRefreshCodes = sharedPreferences.getString("previous_refresh_codes", null);

        Intent intent = new Intent(context, PermanentReceiver.class);
        intent.setAction(ACTION_REFRESH);

        // Stored codes each end with a comma, e.g. "123,456,", so the empty string left by a pass
        // that scheduled nothing skips cancelling. Cancelling matches on the same component,
        // action and request code.
        if (previousRefreshCodes != null && previousRefreshCodes.contains(",")) {
            String[] codes = previousRefreshCodes.split(",");
            for (String code : codes) {
                if (code == null || code.isEmpty())
                    continue;
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                        Integer.parseInt(code),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                alarmManager.cancel(pendingIntent);
            }
        }

        StringBuilder newCodes = new StringBuilder();
        for (Date date : dates) {
            // Each refresh runs ten seconds after its time, e.g. Maghrib at 18:30:00 refreshes at
            // 18:30:10, so the time has already passed when the view is rebuilt.
            long triggerTime = date.getTime() + 10 * 1000;
            // Times whose trigger has passed are skipped and left out of the stored codes.
            if (triggerTime < System.currentTimeMillis())
                continue;
            // Date.hashCode XORs the high and low 32 bits of the millisecond value, tying the
            // request code to the time so it can be stored and cancelled later.
            int requestCode = date.hashCode();
            newCodes.append(requestCode).append(",");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // From API 31 exact alarms need special access; without it a plain alarm is set that
            // the system may delay. API 23 to 30 use exact alarms that also fire in Doze, older
            // releases setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
            }
        }
        // Overwrites the list even when it is empty, so the next pass cancels only the alarms set
        // here.
        sharedPreferences.edit().putString("previous_refresh_codes", newCodes.toString()).apply();
    }
}
