/*
 * Tests the adhan alarm path under Robolectric. AdhanAlarmSetter reads settings and prayer times
 * written through FlutterStore and schedules one alarm per enabled future adhan, each carrying its
 * adhanCode. A test fires such an alarm, or sends START_ADHAN straight to AdhanAlarmReceiver, and
 * then idles the main looper. It then checks the notification, the shadow media player, the adhan
 * log kept by SharedManager, or the activity started with the screen off. The NoonClock rule keeps
 * local time between 12:00 and 13:00, so stored hours such as 5 and 15 are past and ahead on every
 * run.
 */
package com.garrotor.habib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garrotor.habib.models.AdhanLogModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdhanTest {
    @Rule
    public final NoonClock noon = new NoonClock();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

    @After
    public void stopSound() {
        AdhanPlayer.stop();
    }

    /**
     * Reads the adhanCode extra back out of each alarm's PendingIntent, using -1 where it is
     * missing, and sorts the codes so the order of scheduling does not matter.
     */
    private List<Integer> scheduledAdhanCodes() {
        return shadowOf(alarmManager).getScheduledAlarms().stream()
                .map(alarm -> shadowOf(alarm.operation).getSavedIntent().getIntExtra("adhanCode", -1))
                .sorted().collect(Collectors.toList());
    }

    /** Fajr and asr enabled; today's fajr has passed and its asr is still ahead; day 4 has no times. */
    private void storeFiveDays() throws Exception {
        // Volume 1; the switches at positions 1 and 3 are on, the codes of fajr and asr.
        FlutterStore.settings(app, 1, false, true, false, true, false, false);
        // Each of days 0 to 3 gets fajr at 5:00 and asr at 15:00 among the other times; no key is
        // written for day 4.
        for (int day = 0; day < 4; day++) FlutterStore.prayTimes(app, day, 4, 5, 6, 12, 15, 18, 18.2, 0, 2, 20);
    }

    @Test
    public void setterSchedulesEnabledFutureAdhansAndReplacesItsPreviousSet() throws Exception {
        storeFiveDays();
        new AdhanAlarmSetter(app);
        // Worked count: today's fajr at 5:00 is behind noon, so fajr (1) is set for days 1 to 3
        // only. Asr (3) is set for days 0 to 3, giving three 1s and four 3s.
        assertEquals(List.of(1, 1, 1, 3, 3, 3, 3), scheduledAdhanCodes());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertTrue(alarm.allowWhileIdle && alarm.triggerAtTime > System.currentTimeMillis());
        }
        // The stored last day is today plus four in yyyy-MM-dd, even though that day has no prayer
        // times.
        Calendar lastDay = Calendar.getInstance();
        lastDay.add(Calendar.DATE, 4);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(lastDay.getTime()),
                FlutterStore.prefs(app).getString("lastDayOfSetedAdan", null));

        FlutterStore.settings(app, 1, false, false, false, true, false, false);
        new AdhanAlarmSetter(app);
        // With fajr switched off only the four asr alarms remain, so the earlier fajr alarms were
        // cancelled, not left beside the new set.
        assertEquals(List.of(3, 3, 3, 3), scheduledAdhanCodes());
    }

    @Test
    public void bootReschedulesTheAdhans() throws Exception {
        storeFiveDays();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast reaches its receiver only when the main looper runs; seven matches
        // the setter's own count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, scheduledAdhanCodes().size());
    }

    /** Dhuhr (code 2) stored for today at the given decimal hour, with the stored volume. */
    private void storeDhuhrAt(double hours) throws Exception {
        // Volume 0.3, and only the switch at position 2, dhuhr, is on.
        FlutterStore.settings(app, 0.3, false, false, true, false, false, false);
        // The fourth time value is dhuhr; every other time is 0.
        FlutterStore.prayTimes(app, 0, 0, 0, 0, hours, 0, 0, 0, 0, 0, 0);
    }

    private List<AdhanLogModel> adhanLog() {
        return new SharedManager(app).getAdhanLog();
    }

    @Test
    public void startAdhanNearItsTimeNotifiesPlaysAndLogsUntilStopped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        List<ShadowMediaPlayer> players = DeviceMedia.players(app);
        // Half a minute from now: the alarm is set, and it fires near its time.
        storeDhuhrAt(FlutterStore.hoursNow());
        new AdhanAlarmSetter(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        // Firing the alarm sends its saved intent, and idling the looper lets the receiver handle
        // it.
        shadowOf(alarmManager).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID);
        assertEquals(R.layout.mynotification, notification.contentView.getLayoutId());
        // The notification uses custom RemoteViews, so they are inflated into a view to read the
        // name and time texts.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Azan Dhuhr", ((TextView) view.findViewById(R.id.appName)).getText().toString());
        // The time shown is the same text the setter put into the alarm's time extra.
        assertEquals(shadowOf(alarm.operation).getSavedIntent().getStringExtra("time"),
                ((TextView) view.findViewById(R.id.time)).getText().toString());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // The player's volume is the stored 0.3, and the log holds one entry, for dhuhr (2).
        assertEquals(0.3f, players.get(0).getLeftVolume(), 0.0001f);
        assertEquals(1, adhanLog().size());
        assertEquals(2, adhanLog().get(0).getAdhanCode());

        // Dismissing the notification sends STOP_ADHAN.
        notification.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        // So does the notification's stop button.
        shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        notification = shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID);
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.closeOnFlash).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID));
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }

    @Test
    public void staleStartAdhanMakesNoSound() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        List<ShadowMediaPlayer> players = DeviceMedia.players(app);
        // Dhuhr is stored one hour ago and START_ADHAN is sent directly, not through an alarm. The
        // receiver ignores it, so no notification, player or log entry appears.
        storeDhuhrAt(FlutterStore.hoursNow() - 1);
        app.sendBroadcast(new Intent(app, AdhanAlarmReceiver.class)
                .putExtra("action", AdhanAlarmReceiver.START_ADHAN).putExtra("adhanCode", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID));
        assertTrue(players.isEmpty());
        assertTrue(adhanLog().isEmpty());
    }

    @Test
    public void startAdhanWithTheScreenOffGoesToAdhanActivity() throws Exception {
        storeDhuhrAt(FlutterStore.hoursNow());
        // A non-interactive screen with overlay permission makes the receiver open AdhanActivity
        // instead of posting the notification, and the start is still logged.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        ShadowSettings.setCanDrawOverlays(true);
        app.sendBroadcast(new Intent(app, AdhanAlarmReceiver.class)
                .putExtra("action", AdhanAlarmReceiver.START_ADHAN).putExtra("adhanCode", 2));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AdhanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("adhanCode", -1));
        assertEquals("/playAdhan", started.getStringExtra("route"));
        assertNull(shadowOf(notificationManager).getNotification(MakeNotification.AZAN_NOTIFICATION_ID));
        assertEquals(1, adhanLog().size());
    }

    @Test
    public void playerTakesTheChosenFileElseTheBundledSoundOfItsAdhan() throws Exception {
        List<ShadowMediaPlayer> players = DeviceMedia.players(app);
        // A fresh install has no settings yet: the bundled sound plays at the default volume.
        AdhanPlayer.start(app, 2, null);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.garrotor.habib/" + R.raw.azan)),
                players.get(0).getDataSource());
        assertEquals(0.5f, players.get(0).getLeftVolume(), 0.0001f);
        AdhanPlayer.stop();

        File chosen = new File(app.getFilesDir(), "chosen.mp3");
        new FileOutputStream(chosen).close();
        DataSource chosenSource = DataSource.toDataSource(app, Uri.parse(chosen.getPath()));
        // The chosen file is empty, so it is registered with a one-minute length for the shadow
        // player to open it; NightPraySinger names a file that is never created.
        ShadowMediaPlayer.addMediaInfo(chosenSource, new ShadowMediaPlayer.MediaInfo(60000, 0));
        FlutterStore.prefs(app).edit().putString("flutter.najmSettings", new JSONObject()
                .put("AzanSinger", new JSONObject().put("filePath", chosen.getPath()))
                .put("NightPraySinger", new JSONObject().put("filePath", new File(app.getFilesDir(), "deleted.mp3").getPath()))
                .toString()).commit();

        // Code 4 takes AzanSinger's file at volume 0.5, since the stored settings carry no volume.
        AdhanPlayer.start(app, 4, null);
        assertEquals(chosenSource, players.get(1).getDataSource());
        assertEquals(0.5f, players.get(1).getLeftVolume(), 0.0001f);
        AdhanPlayer.stop();
        // Code 0 takes NightPraySinger, whose file does not exist, so the bundled nightazan sound
        // plays.
        AdhanPlayer.start(app, 0, null);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://com.garrotor.habib/" + R.raw.nightazan)),
                players.get(2).getDataSource());
    }
}
