/*
 * Drives AdhanActivity under Robolectric. Each test stores settings through FlutterStore, then
 * starts the screen with an intent that may carry an adhanCode. It checks the shown title, the
 * image, the player state and the static AdhanActivity.isOpen flag. The sound is watched through
 * the shadow players that DeviceMedia collects. Closing by the stop button, a volume key, a
 * STOP_ADHAN intent or an unopenable sound file is checked by the player reaching END or the
 * activity finishing.
 */
package com.garrotor.habib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdhanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance per test, so this list starts empty for each test, and
     * index 0 is the first player that test creates.
     */
    private final List<ShadowMediaPlayer> players = DeviceMedia.players(app);

    @After
    public void stopSound() {
        // Stops any sound still playing when a test ends, so the next test's players start from a
        // quiet state.
        AdhanPlayer.stop();
    }

    /**
     * Stores volume 1 with all six adhan switches on, then runs create, start and resume. A
     * negative code leaves the adhanCode extra out.
     */
    private ActivityController<AdhanActivity> open(int adhanCode) throws Exception {
        FlutterStore.settings(app, 1, true, true, true, true, true, true);
        Intent intent = new Intent(app, AdhanActivity.class);
        if (adhanCode >= 0) intent.putExtra("adhanCode", adhanCode);
        return Robolectric.buildActivity(AdhanActivity.class, intent).setup();
    }

    private static String title(ActivityController<AdhanActivity> controller) {
        return ((TextView) controller.get().findViewById(R.id.title_adhan)).getText().toString();
    }

    @Test
    public void opensWithItsTitleAndImageAndPlaysUntilTheStopButton() throws Exception {
        FlutterStore.language(app, "fa");
        ActivityController<AdhanActivity> controller = open(3);
        assertEquals("اذان عصر", title(controller));
        int image = shadowOf(((ImageView) controller.get().findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
        // Any of the five adhan images is accepted, so the test holds whichever one the screen
        // picks.
        assertTrue(List.of(R.drawable.adhan_1, R.drawable.adhan_2, R.drawable.adhan_3, R.drawable.adhan_4, R.drawable.adhan_5).contains(image));
        assertTrue(AdhanActivity.isOpen);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        controller.get().findViewById(R.id.stop_button).performClick();
        assertTrue(controller.get().isFinishing());
        // Clicking stop only finishes the activity; isOpen drops and the player reaches END once
        // pause and stop have run.
        controller.pause().stop();
        assertFalse(AdhanActivity.isOpen);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void withoutACodeTheTitleFollowsTheClock() throws Exception {
        // Every moment of the day lies in the dhuhr window: from dhuhr (0) to asr (25).
        FlutterStore.prayTimes(app, 0, 0, 0, 0, 0, 25, 0, 0, 0, 0, 0);
        // Code -1 sends no adhanCode, so the title comes from the stored times and the current
        // clock; no language is stored in this test.
        assertEquals("Dhuhr Adhan", title(open(-1)));
    }

    @Test
    public void volumeKeyAndStopIntentCloseIt() throws Exception {
        ActivityController<AdhanActivity> byKey = open(1);
        assertTrue(byKey.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(byKey.get().isFinishing());

        ActivityController<AdhanActivity> byIntent = open(1);
        assertFalse(byIntent.get().isFinishing());
        byIntent.newIntent(new Intent(app, AdhanActivity.class).putExtra("action", AdhanAlarmReceiver.STOP_ADHAN));
        assertTrue(byIntent.get().isFinishing());
    }

    @Test
    public void aScreenThatReplacesAnOpenOneKeepsTheSound() throws Exception {
        ActivityController<AdhanActivity> old = open(1);
        old.pause();
        ActivityController<AdhanActivity> replacement = open(2);
        // The old screen stops after its replacement has opened, and the flag and the sound must
        // survive that stop. Only the replacement's own stop ends them.
        old.stop();
        assertTrue(AdhanActivity.isOpen);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        replacement.pause().stop();
        assertFalse(AdhanActivity.isOpen);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void aChosenSoundThatCannotBeOpenedClosesTheScreen() throws Exception {
        File broken = new File(app.getFilesDir(), "broken.mp3");
        new FileOutputStream(broken).close();
        // The empty file's data source is made to throw on open, and AzanSinger's filePath points
        // at it, so the screen finishes during setup.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(broken.getPath())), new IOException("undecodable"));
        FlutterStore.prefs(app).edit().putString("flutter.najmSettings", new JSONObject()
                .put("AzanSinger", new JSONObject().put("filePath", broken.getPath())).toString()).commit();
        Intent intent = new Intent(app, AdhanActivity.class).putExtra("adhanCode", 1);
        assertTrue(Robolectric.buildActivity(AdhanActivity.class, intent).setup().get().isFinishing());
    }
}
