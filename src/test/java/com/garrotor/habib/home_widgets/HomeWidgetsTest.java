/*
 * Drives the calendar and hadith home-screen widgets through Robolectric's widget manager, with
 * WidgetHost applying partial updates to the hosted views. Each test stores what the Flutter side
 * would write, builds a widget, and reads its text or image. It then clicks the root to see which
 * activity starts. The calendar test also checks that the permanent notification's broadcast
 * redraws the widget. The hadith test sends UpdateHadithWidget through the stub messenger and
 * expects the cached image to replace the preview.
 */
package com.garrotor.habib.home_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotor.habib.FlutterStore;
import com.garrotor.habib.MainActivity;
import com.garrotor.habib.NoonClock;
import com.garrotor.habib.PermanentReceiver;
import com.garrotor.habib.R;
import com.garrotor.habib.date.HijriConverter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class HomeWidgetsTest {
    @Rule
    public final NoonClock noon = new NoonClock();
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, runs the main looper so the click's pending work finishes, and returns the next
     * started activity intent, or null when none started.
     */
    private Intent clickAndGetStarted(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Stores one day of prayer times as fractional hours with the given fajr, plus a Hijri
     * adjustment of one day. commit writes synchronously, so a widget built next reads these
     * values. By the assertions, 6.5 shows as 06:30 and 18.2 as 18:12.
     */
    private void storeToday(double fajr) throws Exception {
        FlutterStore.prayTimes(app, 0, 4, fajr, 6.5, 12.25, 15, 18, 18.2, 23.5, 2, 19.5);
        FlutterStore.prefs(app).edit().putLong("flutter.AdjustHijriDay", 1).commit();
    }

    @Test
    public void calendarWidgetShowsTheDatesAndTimesAndOpensTheApp() throws Exception {
        storeToday(5);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget inflates the layout and runs the provider's update, so the text is filled
        // in when getViewFor returns.
        int id = shadowOf(manager).createWidget(CalendarWidget.class, R.layout.layout_calendar_widget);
        View view = shadowOf(manager).getViewFor(id);

        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("EEEE d MMMM", Locale.ENGLISH).format(today.getTime()), text(view, R.id.tv_gregorian_date));
        assertEquals(HijriConverter.getFullDate(HijriConverter.gregorian_to_islamic(today, 1)), text(view, R.id.tv_hijri_date));
        assertEquals("05:00", text(view, R.id.tv_fajr));
        assertEquals("06:30", text(view, R.id.tv_sunrise));
        assertEquals("12:15", text(view, R.id.tv_dhuhr));
        assertEquals("18:00", text(view, R.id.tv_sunset));
        assertEquals("18:12", text(view, R.id.tv_maghrib));
        // A hadith widget built afterwards leaves the calendar's click target plain.
        shadowOf(manager).createWidget(HadithWidget.class, R.layout.layout_hadis_widget);
        Intent started = clickAndGetStarted(view, R.id.calendar_widget_root);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("route"));

        // The permanent notification's receiver refreshes the calendar widgets too.
        storeToday(5.5);
        // The view is fetched again after the broadcast, and 5.5 shows as 05:30 only if the
        // receiver redrew the widget.
        app.sendBroadcast(PermanentReceiver.newIntent(app));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:30", text(shadowOf(manager).getViewFor(id), R.id.tv_fajr));
    }

    @Test
    public void hadithWidgetShowsThePreviewOrTheCachedImageAndOpensTheHadithScreen() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(HadithWidget.class, R.layout.layout_hadis_widget);
        View view = shadowOf(manager).getViewFor(id);
        ImageView image = view.findViewById(R.id.hadith_widget_iv);
        // With no cached image yet, the widget shows the preview drawable resource.
        assertEquals(R.drawable.preview_hadith_widget, shadowOf(image.getDrawable()).getCreatedFromResId());
        Intent started = clickAndGetStarted(view, R.id.hadith_widget_root);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/HadithMainScreen", started.getStringExtra("route"));

        // The Flutter side writes a new image into the cache folder, then calls UpdateHadithWidget.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "hadith_widget.png"))) {
            // The 3 by 2 size marks this bitmap, so the widget's image can be told apart from the
            // preview later.
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup runs onCreate, which in the stub FlutterActivity creates the engine and calls
        // configureFlutterEngine. The handler for garrotor.com/channel must be in place by then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .invokeMethod("garrotor.com/channel", "UpdateHadithWidget", null);
        shadowOf(Looper.getMainLooper()).idle();
        // With its package set, the update reaches the manifest's widget receivers on O and later.
        assertEquals(app.getPackageName(), shadowOf(app).getBroadcastIntents().get(0).getPackage());
        image = shadowOf(manager).getViewFor(id).findViewById(R.id.hadith_widget_iv);
        // The drawable is now a BitmapDrawable decoded from the cached file, not the resource
        // preview.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(3, shown.getWidth());
        assertEquals(2, shown.getHeight());
    }
}
