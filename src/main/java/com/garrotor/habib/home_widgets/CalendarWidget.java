/*
 * Builds a home-screen widget that shows the current Gregorian and Hijri dates and the fajr,
 * sunrise, dhuhr, sunset and maghrib times, and opens MainActivity when tapped. Both lifecycle
 * callbacks use buildRemoteViews. It reads the stored prayer times and the Hijri day adjustment
 * from SharedManager and converts the date with HijriConverter. onEnabled looks up every instance
 * and replaces its whole layout, while onUpdate only merges changes into the ids it is given.
 */
package com.garrotor.habib.home_widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.garrotor.habib.MainActivity;
import com.garrotor.habib.R;
import com.garrotor.habib.SharedManager;
import com.garrotor.habib.date.HijriConverter;
import com.garrotor.habib.models.PrayTimes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class CalendarWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // onEnabled receives no ids, so every placed instance of this provider is looked up here.
        int[] ids = HomeWidgetsManager.getWidgetsId(context, CalendarWidget.class);
        RemoteViews remoteViews = buildRemoteViews(context);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(ids, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        RemoteViews remoteViews = buildRemoteViews(context);
        // A partial update merges these actions into the layout from an earlier full update, such
        // as the one onEnabled sets, instead of replacing it.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);
    }

    private RemoteViews buildRemoteViews(Context context) {
        Calendar gregorianCalendar = GregorianCalendar.getInstance();
        // Reading one second ahead means a call at 23:59:59.500 builds from 00:00:00.500, so both
        // dates and the prayer times come from the following day.
        gregorianCalendar.setTimeInMillis(System.currentTimeMillis() + 1000L);
        SharedManager sharedManager = new SharedManager(context);
        PrayTimes prayTimes = sharedManager.getPrayTimesByDate(gregorianCalendar.getTime());

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.layout_calendar_widget);
        // Full weekday name, unpadded day number and full month name, always in English whatever
        // the device locale.
        SimpleDateFormat gregorianSdf = new SimpleDateFormat("EEEE d MMMM", Locale.ENGLISH);
        views.setTextViewText(R.id.tv_gregorian_date, gregorianSdf.format(gregorianCalendar.getTime()));
        views.setTextViewText(R.id.tv_hijri_date, HijriConverter.getFullDate(HijriConverter.gregorian_to_islamic(
                gregorianCalendar, sharedManager.getHijriAdjustDay()
        )));
        // Shows 24-hour hours and minutes; PrayTimes.getDate adds half a minute first, so the
        // minute shown is the rounded one.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        views.setTextViewText(R.id.tv_fajr, sdf.format(prayTimes.getFajrDate()));
        views.setTextViewText(R.id.tv_sunrise, sdf.format(prayTimes.getSunriseDate()));
        views.setTextViewText(R.id.tv_dhuhr, sdf.format(prayTimes.getDhuhrDate()));
        views.setTextViewText(R.id.tv_sunset, sdf.format(prayTimes.getSunsetDate()));
        views.setTextViewText(R.id.tv_maghrib, sdf.format(prayTimes.getMaghribDate()));

        Intent clickIntent = new Intent(context, MainActivity.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_IMMUTABLE;

        PendingIntent clickPendingIntent = PendingIntent.getActivity(
                context, 7, clickIntent, flags);
        // Request code 7 keeps this PendingIntent apart from HadithWidget's, which uses 8.
        views.setOnClickPendingIntent(R.id.calendar_widget_root, clickPendingIntent);

        return views;
    }
}
