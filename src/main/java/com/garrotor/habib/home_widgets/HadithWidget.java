/*
 * Builds a home-screen widget that shows an image read from hadith_widget.png in the app cache
 * directory, or a bundled preview drawable when that file is absent. Tapping it opens MainActivity
 * with a route extra. It follows the same lifecycle as CalendarWidget: onEnabled fully updates all
 * instances it looks up, and onUpdate partially updates the ids it is given.
 */
package com.garrotor.habib.home_widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import com.garrotor.habib.MainActivity;
import com.garrotor.habib.R;

import java.io.File;

/**
 * Implementation of App Widget functionality.
 */
public class HadithWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // onEnabled gets no ids, so all instances of this provider are fetched here.
        int[] ids = HomeWidgetsManager.getWidgetsId(context, HadithWidget.class);
        RemoteViews remoteViews = buildRemoteViews(context);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(ids, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        RemoteViews remoteViews = buildRemoteViews(context);
        // Merges into the layout set by an earlier full update rather than replacing it.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetIds, remoteViews);
    }

    private RemoteViews buildRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_hadis_widget);
        Intent clickIntent = new Intent(context, MainActivity.class);
        // The route string travels as an extra in the intent that the tap launches.
        clickIntent.putExtra("route", "/HadithMainScreen");

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags |= PendingIntent.FLAG_IMMUTABLE;

        // Extras take no part in PendingIntent matching, so this request code must differ from the
        // calendar widget's 7, or FLAG_UPDATE_CURRENT would swap the route between the two.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(
                context, 8, clickIntent, flags);
        views.setOnClickPendingIntent(R.id.hadith_widget_root, clickPendingIntent);

        // Loading widget image
        File widgetImageFile = new File(context.getCacheDir(), "hadith_widget.png");
        // The file is checked on every build, so an image written later appears on the next
        // update, for example after HomeWidgetsManager.updateHadithWidgets broadcasts one.
        if (widgetImageFile.exists())
            views.setImageViewBitmap(R.id.hadith_widget_iv,
                    BitmapFactory.decodeFile(widgetImageFile.getPath()));
        else
            views.setImageViewResource(R.id.hadith_widget_iv, R.drawable.preview_hadith_widget);

        return views;
    }
}
