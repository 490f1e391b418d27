/*
 * Tests the ongoing notification PermanentReceiver posts from today's stored prayer times. Each
 * test stores one day of times, sends the receiver's own intent, idles the main looper and
 * inflates the notification's RemoteViews to read label and time texts. The alarms left scheduled
 * are the refresh times. With NoonClock holding local time between 12:00 and 13:00, the same times
 * are past or ahead on every run.
 */
package com.garrotor.habib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrotor.habib.date.JalaliCalendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PermanentReceiverTest {
    @Rule
    public final NoonClock noon = new NoonClock();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);

    @Before
    public void storeToday() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Times in TIME_NAMES order, among them fajr 5:00, dhuhr 14:00, sunset 18:00, maghrib
        // 18:15, isha 19:30 and midnight 23:30.
        FlutterStore.prayTimes(app, 0, 4, 5, 6.5, 14, 16, 18, 18.25, 23.5, 2, 19.5);
    }

    private View post() {
        app.sendBroadcast(PermanentReceiver.newIntent(app));
        return posted();
    }

    private View posted() {
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PermanentReceiver.NOTIFICATION_ID);
        // Every posted notification must carry FLAG_ONGOING_EVENT.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private List<Long> refreshTimes() {
        // Trigger times of all scheduled alarms, sorted so the earliest comes first.
        return shadowOf(alarmManager).getScheduledAlarms().stream().map(alarm -> alarm.triggerAtTime).sorted().collect(Collectors.toList());
    }

    @Test
    public void postsTodaysTimesInTheStoredLanguageAndSchedulesTheTimesAhead() {
        FlutterStore.language(app, "de");
        View view = post();
        assertEquals("Morgen", text(view, R.id.tv_fajr_label));
        assertEquals("Abend", text(view, R.id.tv_maghrib_label));
        // Decimal hours print as HH:mm: 5 gives 05:00 and 18.25 gives 18:15.
        assertEquals("05:00", text(view, R.id.tv_fajr));
        assertEquals("18:15", text(view, R.id.tv_maghrib));
        // Ahead of noon: dhuhr, asr, maghrib, sunset, isha and midnight, each 10 s after its time.
        List<Long> times = refreshTimes();
        // Worked count: near noon, imsak 4, fajr 5, sunrise 6.5 and nightPray 2 have passed,
        // leaving the six later times.
        assertEquals(6, times.size());
        Calendar dhuhr = Calendar.getInstance();
        dhuhr.set(Calendar.HOUR_OF_DAY, 14);
        dhuhr.set(Calendar.MINUTE, 0);
        dhuhr.set(Calendar.SECOND, 40);
        // The earliest refresh is checked against 14:00:40 today, compared to the whole second.
        assertEquals(dhuhr.getTimeInMillis() / 1000, times.get(0) / 1000);
    }

    @Test
    public void refreshPostsTheStoredTimesWithoutRescheduling() throws Exception {
        post();
        List<Long> times = refreshTimes();
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarmManager).peekNextScheduledAlarm();
        // The new times hide sunset with -1 and move isha, and firing the first refresh must show
        // them.
        FlutterStore.prayTimes(app, 0, 4, 5, 6.5, 14, 16, -1, 18.25, 23.5, 2, 21);
        shadowOf(alarmManager).fireAlarm(first);
        View view = posted();
        assertEquals(View.GONE, view.findViewById(R.id.sunset_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.fajr_container).getVisibility());
        // The remaining alarms are the earlier list less the fired one, so a refresh schedules
        // nothing new.
        assertEquals(times.subList(1, times.size()), refreshTimes());
    }

    @Test
    public void persianShowsTheJalaliDateAndTheNextTime() {
        FlutterStore.language(app, "fa");
        View view = post();
        Locale persian = new Locale("fa", "IR");
        Calendar today = Calendar.getInstance();
        // Today's Gregorian date, with the 0-based Calendar.MONTH that JalaliCalendar expects,
        // gives the Jalali day, month and year to compare.
        JalaliCalendar.YearMonthDate jalali = JalaliCalendar.gregorianToJalali(new JalaliCalendar.YearMonthDate(
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)));
        // Numbers are formatted in the fa-IR locale, as the view shows them.
        assertEquals(String.format(persian, "%d", jalali.getDate()), text(view, R.id.day));
        assertEquals(String.format(persian, "%s\n%d", Helper.getJalaliMonthName(jalali.getMonth()), jalali.getYear()), text(view, R.id.month_year));
        assertEquals(Helper.getPersianWeekDay(today.get(Calendar.DAY_OF_WEEK)), text(view, R.id.week_day));
        today.set(Calendar.HOUR_OF_DAY, 14);
        today.set(Calendar.MINUTE, 0);
        // The next time ahead of noon is dhuhr at 14:00, shown after its adhan name in HH:mm with
        // the Persian locale.
        assertEquals("اذان ظهر " + new SimpleDateFormat("HH:mm", persian).format(today.getTime()), text(view, R.id.adhan_name));
    }
}
