/*
 * Reads and writes app state kept in the "FlutterSharedPreferences" file, where every key used
 * here except the one written by saveLastDayOfSetedAdan carries a "flutter." prefix. The
 * constructor parses the "flutter.najmSettings" JSON once into jsonObject. The adhan-activity,
 * sound-path, volume and city getters read only that snapshot, so settings changed later are seen
 * only by a new instance. The log, prayer-time, Hijri and language methods go to the preferences
 * on every call instead. Most reads fall back to a default rather than throwing when a key is
 * missing or malformed.
 */
package com.garrotor.habib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrotor.habib.models.AdhanLogModel;
import com.garrotor.habib.models.PrayTimes;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedManager {


    /**
     * Used for every SharedPreferences lookup, including the one getSetting makes from the
     * constructor.
     */
    private final Context context;

    /**
     * Starts as an empty object so the getters always have something to query, even when parsing
     * fails.
     */
    private JSONObject jsonObject = new JSONObject();
    private static final String TAG = "SharedManager";

    public SharedManager(Context context){
        this.context=context;
        // Must run after context is assigned, because getSetting opens the preferences through it.
        getSetting();
    }

    /**
     * If "flutter.najmSettings" is absent, empty or not a JSON object, the exception is swallowed
     * and jsonObject stays empty, so every getter returns its default.
     */
    private void getSetting(){
        SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        String data = prefs.getString("flutter.najmSettings", "");
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException ignored) {
        }
    }
    public ArrayList<Boolean> getAdanActiveTime() {
        // Holds six slots, all false by default; slot i mirrors position i of the stored array.
        ArrayList<Boolean> eachPrayActive = Lists.newArrayList( false,false,false,false,false,false);
        try {
            // Catching Exception also covers a missing or malformed array, so this method always
            // returns six values.
            JSONArray adanActiveTimes = jsonObject.getJSONArray("azanActiveTimes");
            for (int i = 0; i < 6; i++) {
                Boolean val= false;
                // A slot stays false when its entry is not a Boolean or lies past the array's end.
                // For example, a stored [true, false, true] yields [true, false, true, false,
                // false, false].
                try { val= (Boolean) adanActiveTimes.get(i);} catch (Exception ignored){}
                eachPrayActive.set(i,val);
            }
        } catch (Exception ignored) {
        }
        return eachPrayActive;
    }

    public String getCurrentSoundPath(){

        String path="";
        try {
            // A missing "AzanSinger" object or a missing "filePath" inside it leaves the result as
            // "".
            JSONObject singer = jsonObject.getJSONObject("AzanSinger");
            path = singer.getString("filePath");
        } catch (JSONException ignored) {
        }
        return path;
    }
    public String getCurrentSoundPathNightPray(){

        String path="";
        try {
            // Same lookup as getCurrentSoundPath, but under "NightPraySinger"; it falls back to ""
            // in the same way.
            JSONObject singer = jsonObject.getJSONObject("NightPraySinger");
            path = singer.getString("filePath");
        } catch (JSONException ignored) {
        }
        return path;
    }
    public float getVolume(){
        float volume=0.5f;
        // A missing or non-numeric "volume" keeps the 0.5 default; the stored double is narrowed
        // to float.
        try {volume = (float) jsonObject.getDouble("volume");} catch (JSONException ignored) {}
        return volume;
    }

    public String getAdhanCity(){
        String city="";
        try {
            // A missing "cityName" returns "".
            city = jsonObject.getString("cityName");
        } catch (JSONException ignored){
        }
        return  city;
    }

    public void saveAdhanLog(long timestamp,int adhanCode){
        // Any exception, including one from reading the existing log, ends the save before
        // anything is written, so the stored log stays as it was.
        try {
            // keep only entries newer than five days ago at midnight
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH,-5);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Entries must be strictly newer than this instant to survive. If now is the 10th of a
            // month at 14:30, the threshold is the 5th at 00:00:00, and an entry stamped exactly
            // then is dropped.
            long thresholdTimestamp = calendar.getTimeInMillis();
            List<AdhanLogModel> logModelList = getAdhanLog();
            List<AdhanLogModel> newLogList = new ArrayList<>();
            for (AdhanLogModel adhanLogModel : logModelList) {
                if (adhanLogModel.getTimestamp()>thresholdTimestamp){
                    newLogList.add(adhanLogModel);
                }
            }
            AdhanLogModel adhanLogModel=new AdhanLogModel();
            adhanLogModel.setTimestamp(timestamp);
            adhanLogModel.setAdhanCode(adhanCode);
            // The new entry is appended last and kept whatever its timestamp, with no check for an
            // identical entry already in the list.
            newLogList.add(adhanLogModel);

            Gson gson = new Gson();
            SharedPreferences.Editor prefsEditor = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit();
            // Rewrites the whole list each time. apply() updates the in-memory preferences at once
            // and writes to disk in the background.
            prefsEditor.putString("flutter.adhanLog", gson.toJson(newLogList));
            prefsEditor.apply();
        } catch (Exception ignored) {
        }
    }
    public List<AdhanLogModel> getAdhanLog(){
        Gson gson = new Gson();
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // null means no log has been saved yet, which gives an empty list.
        String json = sharedPreferences.getString("flutter.adhanLog", null);
        if (!Objects.isNull(json)) {
            // The TypeToken keeps the element type, which would otherwise be erased, so Gson
            // builds AdhanLogModel objects.
            Type type = new TypeToken<ArrayList<AdhanLogModel>>() {}.getType();
            return gson.fromJson(json, type);
        }else {
            return new ArrayList<>();
        }
    }
    public PrayTimes getPrayTimesByDate(Date date) {

        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // Locale.ENGLISH keeps the date digits in ASCII whatever the device locale, so the key
        // matches the yyyy-MM-dd form used in "flutter.<date>.prayTimes".
        String key = "flutter." + formattedDate + ".prayTimes";
        Log.e(TAG, "getPrayTimesByDate: "+key );
        String jsonString = sharedPreferences.getString(key, null);
        PrayTimes prayTimes=new PrayTimes(date);
        if (jsonString==null){
            // With no entry for that date, the PrayTimes object is returned exactly as its
            // constructor left it.
            return prayTimes;
        }
        try {
            // Fields are set in the order shown. If one key is missing, getDouble throws, the
            // error is only logged, and the earlier fields stay set while the later ones keep
            // their constructor values.
            JSONObject prayTimesObject = new JSONObject(jsonString);
            prayTimes.setImsak(prayTimesObject.getDouble("imsak"));
            prayTimes.setFajr(prayTimesObject.getDouble("fajr"));
            prayTimes.setSunrise(prayTimesObject.getDouble("sunrise"));
            prayTimes.setDhuhr(prayTimesObject.getDouble("dhuhr"));
            prayTimes.setAsr(prayTimesObject.getDouble("asr"));
            prayTimes.setSunset(prayTimesObject.getDouble("sunset"));
            prayTimes.setMaghrib(prayTimesObject.getDouble("maghrib"));
            prayTimes.setMidnight(prayTimesObject.getDouble("midnight"));
            prayTimes.setNightPray(prayTimesObject.getDouble("nightPray"));
            prayTimes.setIsha(prayTimesObject.getDouble("isha"));
        }catch (Exception jsonError){
            Log.e(TAG, "getPrayTimesByDate: JsonError => ",jsonError );
        }

        return prayTimes;
    }

    public void saveLastDayOfSetedAdan(Date date) {
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);

        SharedPreferences.Editor editor = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit();
        // Unlike the other keys in this class, this one is written without the "flutter." prefix.
        String key="lastDayOfSetedAdan";
        editor.putString(key, formattedDate);
        editor.apply();
    }
    public int getHijriAdjustDay() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        String key = "flutter.AdjustHijriDay";
        // Read as a long and narrowed to int; it returns 0 when no adjustment has been saved.
        long hijriDay = sharedPreferences.getLong(key, 0);
        return (int) hijriDay;
    }
    // lang
    public String getLanguage(){
        SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        // Returns "en" when no language has been stored.
        return prefs.getString("flutter.najmLanguage", "en");
    }

}
