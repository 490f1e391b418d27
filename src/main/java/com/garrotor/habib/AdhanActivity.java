/*
 * Shows a full-screen adhan screen that plays the sound over the lock screen and closes when the
 * sound ends, the stop button is tapped, a volume key is pressed, or a STOP_ADHAN request arrives
 * in an intent. onStart marks the screen open and starts the shared AdhanPlayer, and onStop undoes
 * both, so the static flag and the player follow the visible screen. The prayer shown and played
 * comes from the launching intent's adhanCode, or from the current clock compared with the day's
 * prayer times when that extra is missing.
 */
package com.garrotor.habib;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.garrotor.habib.models.PrayTimes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AdhanActivity extends AppCompatActivity {

    /**
     * Read by AdhanAlarmReceiver: while true, alarm broadcasts are forwarded to this screen
     * instead of becoming notifications.
     */
    public static boolean isOpen = false;
    /** The screen started last; an older one that stops after it leaves the flag and sound alone. */
    private static AdhanActivity shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adhan);


        // These window flags let the screen appear over the keyguard and wake the display. From
        // API 27 the two setters are called as well, because those flags are deprecated there.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }

        ImageView imageView = findViewById(R.id.imageView);

        // One of the five pictures is picked at random each time the screen is created.
        int[] drawable = {R.drawable.adhan_1, R.drawable.adhan_2, R.drawable.adhan_3, R.drawable.adhan_4, R.drawable.adhan_5};
        Random random = new Random();
        int i = random.nextInt(drawable.length);
        imageView.setImageDrawable(AppCompatResources.getDrawable(this,drawable[i]));
        // Finishing the screen also stops the sound, through onStop.
        findViewById(R.id.stop_button).setOnClickListener(v -> {
            finishAndRemoveTask();
        });
        initialize();
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleAction(intent);
    }

    /**
     * Runs for both the launch intent and later intents, so a STOP_ADHAN forwarded by the receiver
     * also closes a screen that is already showing.
     */
    private void handleAction(Intent intent){
        String action = intent.getStringExtra("action");
        if (action != null && action.equals(AdhanAlarmReceiver.STOP_ADHAN)){
            finishAndRemoveTask();
        }
    }

    /**
     * titles is indexed by the adhan code, so its order must stay night prayer, Fajr, Dhuhr, Asr,
     * Maghrib, Isha to match codes 0 to 5. Any language other than fa gets the English titles.
     */
    public void initialize(){
        String lang = new SharedManager(this).getLanguage();
        List<String> titles = new ArrayList<>();
        if (lang.equals("fa")){
            titles.addAll(Arrays.asList("نماز شب","اذان صبح","اذان ظهر","اذان عصر","اذان مغرب","اذان عشاء"));
        }else {
            titles.addAll(Arrays.asList("Night Pray","Fajr Adhan","Dhuhr Adhan","Asr Adhan","Maghrib Adhan","Isha Adhan"));
        }
        String title = titles.get(getAdhanCode());
        ((TextView)findViewById(R.id.title_adhan)).setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                finishAndRemoveTask();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onStart() {
        // The screen is claimed before playback starts, so an older instance that stops afterwards
        // leaves this playback running. The callback closes the screen when the sound completes.
        shown = this;
        isOpen = true;
        AdhanPlayer.start(this,  getAdhanCode() ,this::finishAndRemoveTask);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Leaving the screen also stops the sound, so playback never outlives the visible
        // activity. A screen replaced by a newer one stops after that one starts, and leaves it be.
        if (shown == this) {
            shown = null;
            isOpen = false;
            AdhanPlayer.stop();
        }
        super.onStop();
    }

    /**
     * Each window runs from one prayer time up to the next. Adding 0.06 hours, about 3.6 minutes,
     * makes a screen opened a little early count as that prayer. For example, at 11:57 now is
     * 11.95 + 0.06 = 12.01, and with Dhuhr at 12.0 that gives code 2. Any time outside the five
     * windows falls through to 5.
     */
    private int getAdhanCode() {
        int code = getIntent().getIntExtra("adhanCode", -1);
        if (code >= 0) return code;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        double now = cal.get(Calendar.HOUR_OF_DAY)+cal.get(Calendar.MINUTE)/60d + .06;
        SharedManager prefs = new SharedManager(this);
        PrayTimes times = prefs.getPrayTimesByDate(cal.getTime());

        double fajr = times.getFajr();
        double dhuhr = times.getDhuhr();
        double asr = times.getAsr();
        double magh = times.getMaghrib();
        double isha = times.getIsha();
        double midn = times.getNightPray();

        if(now >= midn && now < fajr)
            code = 0;
        else if(now >= fajr && now < dhuhr)
            code = 1;
        else if(now >= dhuhr && now < asr)
            code = 2;
        else if(now >= asr && now < magh)
            code = 3;
        else if(now >= magh && now < isha)
            code = 4;
        else
            code = 5;

        return code;
    }
}
