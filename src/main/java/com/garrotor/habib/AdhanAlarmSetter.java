/*
 * Schedules exact wake-up alarms for each enabled prayer over today and the next four days. The
 * constructor collects the alarms from the stored prayer times and on/off switches and records the
 * last scheduled day. It then cancels the request codes saved by the previous run, sets the new
 * alarms and saves their codes. Each alarm is a broadcast to AdhanAlarmReceiver carrying
 * START_ADHAN, the adhan code and the formatted time.
 */
package com.garrotor.habib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.garrotor.habib.models.AdhanAlarm;
import com.garrotor.habib.models.PrayTimes;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdhanAlarmSetter {
    private final AlarmManager alarmManager;
    public AdhanAlarmSetter(Context context){

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SharedManager manager = new SharedManager(context);
        List<AdhanAlarm> adhanAlarms = new ArrayList<>();
        // Indexed by adhan code 0 to 5, so the list needs at least six entries. A false entry
        // skips that prayer on every day.
        List<Boolean> boolList = manager.getAdanActiveTime();

        // i counts days from today, so five days are covered. A time of -1 from PrayTimes is
        // skipped and gets no alarm.
        for(int i = 0; i < 5; i++){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, i);
            Date date = calendar.getTime();
            PrayTimes prayTimes = manager.getPrayTimesByDate(date);
            if(boolList.get(0) && prayTimes.getNightPray() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getNightPrayDate(), 0));
            }
            if(boolList.get(1) && prayTimes.getFajr() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getFajrDate(), 1));
            }
            if(boolList.get(2) && prayTimes.getDhuhr() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getDhuhrDate(), 2));
            }
            if(boolList.get(3) && prayTimes.getAsr() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getAsrDate(), 3));
            }
            if(boolList.get(4) && prayTimes.getMaghrib() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getMaghribDate(), 4));
            }
            if(boolList.get(5) && prayTimes.getIsha() != -1){
                adhanAlarms.add(new AdhanAlarm(prayTimes.getIshaDate(), 5));
            }
            // Records the fifth day, today plus four, as the last day scheduled.
            if(i == 4){
                manager.saveLastDayOfSetedAdan(date);
            }
        }
        setNextAdhans(context, adhanAlarms);
    }

    private void setNextAdhans(Context context, List<AdhanAlarm> adhanAlarms) {

        final String ALARM_SETTER_STORAGE = context.getPackageName();
        final String PREVIOUS_ALARM_CODES_KEY = "previous_alarm_codes";

        SharedPreferences prefs = context.getSharedPreferences(ALARM_SETTER_STORAGE, Context.MODE_PRIVATE);
        String previousCodes = prefs.getString(PREVIOUS_ALARM_CODES_KEY, null);

        // Saved codes always end in a comma, e.g. "123,456,", so even a single code passes the
        // comma test. split drops the trailing empty piece.
        if (previousCodes != null && previousCodes.contains(",")) {
            String[] codeStringArr = previousCodes.split(",");
            for(String codeString : codeStringArr) {
                if(codeString != null && !codeString.isEmpty())
                    cancelAdan(context, Integer.parseInt(codeString));
            }
        }

        StringBuilder currentCodes = new StringBuilder();
        // The request code is the absolute value of Date.hashCode, which folds the millisecond
        // time into an int. The code is saved even when setSingleAdhan skips the alarm, so the
        // next run still cancels it.
        for (AdhanAlarm adhanAlarm : adhanAlarms) {
            Date date = adhanAlarm.getDate();
            int requestCode = Math.abs(date.hashCode());
            currentCodes.append(requestCode).append(",");
            setSingleAdhan(context, adhanAlarm, requestCode);
        }
        prefs.edit().putString(PREVIOUS_ALARM_CODES_KEY, currentCodes.toString()).apply();
    }

    /**
     * The PendingIntent is rebuilt from the receiver component and request code alone. Intent
     * matching ignores extras, so this finds the alarm set by setSingleAdhan. Any exception from
     * cancel is swallowed.
     */
    public void cancelAdan(Context context, int requestCode){
        Intent intent = new Intent(context, AdhanAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,requestCode,intent,PendingIntent.FLAG_IMMUTABLE
                | PendingIntent.FLAG_CANCEL_CURRENT);
        try {
            alarmManager.cancel(pendingIntent);
        }catch (Exception ignored){}

    }


    public void setSingleAdhan(Context context, AdhanAlarm adhanAlarm, int requestCode){
        DateFormat format = new SimpleDateFormat("HH:mm:ss",Locale.ENGLISH);
        Date date = adhanAlarm.getDate();
        Intent intent = new Intent(context, AdhanAlarmReceiver.class);
        intent.putExtra("time",format.format(date));

        intent.putExtra("action",AdhanAlarmReceiver.START_ADHAN);
        intent.putExtra("adhanCode",adhanAlarm.getCode());
        intent.putExtra("requestCode",requestCode);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,requestCode,intent,PendingIntent.FLAG_IMMUTABLE
                | PendingIntent.FLAG_CANCEL_CURRENT);

        // Alarms less than ten seconds ahead, or already past, are skipped. With now at 12:00:00,
        // an alarm at 12:00:08 is not set, while one at 12:00:11 is.
        long time =  new Date().getTime();
        if (time+10000 > date.getTime())return;
        // setExactAndAllowWhileIdle lets the alarm fire during Doze on API 23 and later. Older
        // releases use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
        }
    }
}
