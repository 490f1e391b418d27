/*
 * Tests each MainActivity method-channel call and the event channel. Every test starts the
 * activity from the package's launcher intent, sends calls through the engine's messenger and
 * reads the reply. Permission, settings, shortcut, alarm and notification effects are checked on
 * Robolectric's shadows. As the assertions show, success answers 44444, while unknown methods and
 * refused checks answer 0.
 */
package com.garrotor.habib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Plays the Dart side: MainActivity is started from the manifest's launcher intent and every call
 * goes through the channel names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Channel all method calls go to; EVENTS is the stream channel the tests listen on.
     */
    private static final String CHANNEL = "garrotor.com/channel";
    private static final String EVENTS = "garrotor.com/events";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null route leaves the route extra out; setup runs the activity through create, start and
     * resume.
     */
    private ActivityController<MainActivity> launch(String route) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (route != null) intent.putExtra("route", route);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static BinaryMessenger messenger(ActivityController<MainActivity> controller) {
        return controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * Returns only the reply's result; a test that needs the error code calls invokeMethod itself,
     * as the GPS test does.
     */
    private static Object call(ActivityController<MainActivity> controller, String method, Map<String, ?> arguments) {
        return messenger(controller).invokeMethod(CHANNEL, method, arguments).result;
    }

    @Test
    public void launchAnswersTheRouteOfItsIntent() {
        Object route = call(launch("/quran"), "get_initial_route", null);
        System.out.println("get_initial_route answered: " + route);
        assertEquals("/quran", route);
        // Without a route extra the answer is null.
        assertNull(call(launch(null), "get_initial_route", null));
    }

    @Test
    public void permissionsAreAnsweredAndRequested() {
        ActivityController<MainActivity> controller = launch(null);
        // Before the grant the answer is 0, after it 44444.
        assertEquals(0, call(controller, "HasNotifPermission", null));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(44444, call(controller, "HasNotifPermission", null));

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera alone is not enough: the check answers 44444 only once RECORD_AUDIO is granted
        // too.
        assertEquals(0, call(controller, "HasCameraPermission", null));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(44444, call(controller, "HasCameraPermission", null));

        // Each request is checked against the permissions the activity last asked for; the camera
        // request asks for CAMERA and RECORD_AUDIO together.
        call(controller, "AskForNotifPermission", null);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        call(controller, "RequestCameraPermission", null);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void settingsPagesAreStarted() {
        ActivityController<MainActivity> controller = launch(null);
        String[][] pages = {
                {"AskForFullScreenPermission", Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT},
                {"OpenApplicationDetailsSetting", Settings.ACTION_APPLICATION_DETAILS_SETTINGS},
                {"OpenBatterySavingSetting", Settings.ACTION_BATTERY_SAVER_SETTINGS},
                {"OpenAppearOnTopSettings", Settings.ACTION_MANAGE_OVERLAY_PERMISSION}};
        for (String[] page : pages) {
            // Each call answers 44444 and starts a settings activity whose action must match; the
            // method name is the failure message.
            assertEquals(44444, call(controller, page[0], null));
            assertEquals(page[0], page[1], shadowOf(app).getNextStartedActivity().getAction());
        }

        // No recents activity is installed: nothing starts. The first installed one is started.
        call(controller, "OpenRecentApps", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        ComponentName recents = new ComponentName("com.android.systemui", "com.android.systemui.recents.RecentsActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(recents);
        call(controller, "OpenRecentApps", null);
        assertEquals(recents, shadowOf(app).getNextStartedActivity().getComponent());

        // The answer follows the overlay permission: 0 without it, 44444 with it.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(0, call(controller, "CanAppearOnTopSettings", null));
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(44444, call(controller, "CanAppearOnTopSettings", null));
    }

    @Test
    public void gpsStatusTellsWhetherGpsIsOff() {
        ActivityController<MainActivity> controller = launch(null);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // GPS off answers 40; with GPS on the reply is the error UNAVAILABLE with no result.
        assertEquals(40, call(controller, "gpsStatus", null));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BinaryMessenger.Reply reply = messenger(controller).invokeMethod(CHANNEL, "gpsStatus", null);
        assertEquals("UNAVAILABLE", reply.errorCode);
        assertNull(reply.result);
    }

    @Test
    public void makeShortcutPinsTheRoute() {
        // Pins one shortcut whose id is the title with "#1" in front and whose intent carries the
        // route.
        call(launch(null), "make_shortcut", Map.of("arg", "/quran", "title", "Quran"));
        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("#1Quran", pinned.get(0).getId());
        assertEquals("/quran", pinned.get(0).getIntent().getStringExtra("route"));
    }

    @Test
    public void configsChangedSchedulesAdhansAndPostsThePermanentNotification() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Only the switch at position 5 is on, and times are stored for tomorrow only.
        FlutterStore.settings(app, 1, false, false, false, false, false, true);
        FlutterStore.prayTimes(app, 1, 4, 5, 6, 12, 15, 18, 18.2, 0, 2, 20);
        call(launch(null), "ConfigsChanged", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one alarm carries code 5; alarms with no PendingIntent operation are skipped
        // before their extras are read.
        assertEquals(1, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().stream()
                .filter(alarm -> alarm.operation != null && shadowOf(alarm.operation).getSavedIntent().getIntExtra("adhanCode", -1) == 5).count());
        // ConfigsChanged also posts the permanent notification, given the notification permission.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PermanentReceiver.NOTIFICATION_ID));
    }

    @Test
    public void unknownMethodAnswersZero() {
        assertEquals(0, call(launch(null), "NoSuchMethod", null));
    }

    @Test
    public void eventsReachTheListenerUntilCancel() {
        ActivityController<MainActivity> controller = launch(null);
        // The listener collects every event sent on the stream until it is cancelled.
        List<Object> events = messenger(controller).listen(EVENTS, null);
        // An intent with action OPEN_QIBLA reaching the running activity is sent on as that
        // action's name.
        controller.newIntent(new Intent("OPEN_QIBLA"));
        assertEquals(List.of("OPEN_QIBLA"), events);

        // A google.message_id extra on the current intent yields SELECT_NOTIFICATION; two
        // pause-resume rounds add it only once.
        controller.get().getIntent().putExtra("google.message_id", "1");
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(List.of("OPEN_QIBLA", "SELECT_NOTIFICATION"), events);

        // After cancel, later intents add nothing to the collected list.
        messenger(controller).cancel(EVENTS, null);
        controller.newIntent(new Intent("OPEN_QURAN"));
        assertEquals(2, events.size());
        assertFalse(events.contains("OPEN_QURAN"));
    }
}
