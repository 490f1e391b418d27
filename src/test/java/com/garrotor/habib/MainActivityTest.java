package com.garrotor.habib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Plays the Dart side: MainActivity is started from the manifest's launcher intent and every call
 * goes through the channel names.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String CHANNEL = "garrotor.com/channel";
    private static final String EVENTS = "garrotor.com/events";
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> launch(String route) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (route != null) intent.putExtra("route", route);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static BinaryMessenger messenger(ActivityController<MainActivity> controller) {
        return controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    private static Object call(ActivityController<MainActivity> controller, String method, Map<String, ?> arguments) {
        return messenger(controller).invokeMethod(CHANNEL, method, arguments).result;
    }

    @Test
    public void launchAnswersTheRouteOfItsIntent() {
        Object route = call(launch("/quran"), "get_initial_route", null);
        System.out.println("get_initial_route answered: " + route);
        assertEquals("/quran", route);
        assertNull(call(launch(null), "get_initial_route", null));
    }
}
