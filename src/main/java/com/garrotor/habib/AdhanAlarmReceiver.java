/*
 * Handles the alarm broadcasts that start or stop the adhan. A start is checked against the
 * current prayer times and logged, then either handed to AdhanActivity or shown as a notification.
 * A stop either closes the screen or removes the notification.
 */
package com.garrotor.habib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrotor.habib.models.PrayTimes;

import java.util.Date;

public class AdhanAlarmReceiver extends BroadcastReceiver {

    public final static String START_ADHAN = "com.garrotor.habib.START_ADHAN";
    public final static String STOP_ADHAN = "com.garrotor.habib.STOP_ADHAN";

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action extra, as set by AdhanAlarmSetter, takes priority over the intent's own
        // action. A missing adhanCode reads as -1.
        String action;
        if (intent.hasExtra("action")){
            action  = intent.getStringExtra("action");
        }else {
            action  = intent.getAction();
        }
        int adhanCode = intent.getIntExtra("adhanCode",-1);
        if (action == null || action.isEmpty())return;
        // A start for which isAdhanNearToDate reports false is dropped before any logging, screen
        // or notification.
        if (action.equals(START_ADHAN) && !isValidAdhan(context, adhanCode)) return; // if not time to adhan
        if (action.equals(START_ADHAN)) new SharedManager(context).saveAdhanLog(System.currentTimeMillis(), adhanCode);

        // The screen is used when it is already open, or when the display is off and overlay
        // permission is granted. Otherwise a notification is shown or removed, and the alarm
        // schedule is rebuilt.
        if (shouldPassToAdhanActivity(context)) {
            passIntentToActivity(context, intent);
        } else {
            String time = intent.getStringExtra("time");
            if (action.equals(START_ADHAN)){
                MakeNotification.show(context, adhanCode, time);
            }else {
                MakeNotification.remove(context);
            }
            new AdhanAlarmSetter(context);
        }
    }

    private boolean isValidAdhan(Context context, int adhanCode){
        SharedManager sharedManager = new SharedManager(context);
        Date now = new Date();
        PrayTimes prayTimes = sharedManager.getPrayTimesByDate(now);
        return prayTimes.isAdhanNearToDate(now, adhanCode);
    }

    private boolean shouldPassToAdhanActivity(Context context) {
        return AdhanActivity.isOpen
                || (Helper.isScreenOff(context) && Helper.canDrawOverlays(context));
    }

    private void passIntentToActivity(Context context, Intent intent) {
        Intent activityIntent = new Intent(context, AdhanActivity.class);
        // All extras, including action and adhanCode, are copied, so the activity picks the same
        // prayer and sees STOP_ADHAN. CLEAR_TASK with NEW_TASK starts the screen in a fresh task.
        activityIntent.putExtras(intent);
        activityIntent.putExtra("route", "/playAdhan");
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(activityIntent);
    }
}
