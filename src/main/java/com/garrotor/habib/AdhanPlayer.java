/*
 * Plays one adhan at a time through a single static MediaPlayer shared by every caller. start
 * registers a completion listener even when a sound is already playing, so every screen that asked
 * is told when the shared sound ends. stop releases the player and drops the listeners. The sound
 * is the saved custom file when it exists, otherwise a bundled raw resource, with separate choices
 * for the night prayer and the other prayers.
 */
package com.garrotor.habib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.garrotor.habib.models.PrayTimes;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdhanPlayer {
    private static MediaPlayer mediaPlayer;
    /**
     * Callers waiting for the current sound to end. The list is cleared whenever the player is
     * released.
     */
    private static final List<OnAdhanCompleted> listeners = new ArrayList<>();

    public static void start(Context context, int adhanCode, OnAdhanCompleted onCompleted){
        if(onCompleted != null) listeners.add(onCompleted);
        if (mediaPlayer != null)return;
        SharedManager sharedManager = new SharedManager(context);
        // -1 means no code was given, so the current prayer window is worked out from the clock.
        int code  = adhanCode == -1 ? getAdhanCode(sharedManager) : adhanCode;
        mediaPlayer = MediaPlayer.create(context, getAdhanSound(context, code));
        // A sound that cannot be opened ends at once: the listeners run and nothing plays.
        if (mediaPlayer == null) {
            for (OnAdhanCompleted l: listeners) l.onCompleted();
            listeners.clear();
            return;
        }
        float volume = sharedManager.getVolume();
        // The saved volume is applied to both channels.
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.start();
        // Listeners run before stop clears them, so each is called once per playback.
        mediaPlayer.setOnCompletionListener(mp -> {
            for (OnAdhanCompleted l: listeners) {
                l.onCompleted();
            }
            stop();
        });

    }

    public static void stop(){
        if (mediaPlayer == null)return;
        mediaPlayer.stop();
        mediaPlayer.release();
        listeners.clear();
        mediaPlayer = null;
    }


    private static Uri getAdhanSound(Context context, int adhanCode){
        SharedManager sharedManager = new SharedManager(context);
        // Codes above 0 use the regular sound setting and fallback. Code 0, the night prayer, uses
        // its own.
        boolean isNormalAdhan = adhanCode > 0;
        String adhanPath;
        if (isNormalAdhan){
            adhanPath = sharedManager.getCurrentSoundPath();
        }else {
            adhanPath = sharedManager.getCurrentSoundPathNightPray();
        }
        if (new File(adhanPath).exists()){
            return Uri.parse(adhanPath);
        }else {
            if (isNormalAdhan){
                return Helper.rawUri(context, R.raw.azan);
            }else {
                return Helper.rawUri(context, R.raw.nightazan);
            }
        }
    }

    private static int getAdhanCode(SharedManager prefs) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Uses the same windowing as AdhanActivity: the hour as a fraction plus 0.06, checked
        // against each prayer time in turn. For example, 17:30 with Asr at 15.5 and Maghrib at
        // 18.0 gives 17.56 and code 3.
        double now = cal.get(Calendar.HOUR_OF_DAY)+cal.get(Calendar.MINUTE)/60d + .06;
        PrayTimes times = prefs.getPrayTimesByDate(cal.getTime());

        double fajr = times.getFajr();
        double nightPray = times.getNightPray();
        double dhuhr = times.getDhuhr();
        double asr = times.getAsr();
        double magh = times.getMaghrib();
        double isha = times.getIsha();



        int code;
        if(now >= nightPray && now < fajr)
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


    public interface OnAdhanCompleted{
        void onCompleted();
    }
}
