package com.garrotor.habib.home_widgets;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Static helpers to find and refresh this app's home-screen widget instances.
 */
public class HomeWidgetsManager {

    /**
     * Returns the ids of every placed instance of the given provider; the array is empty when none
     * is placed.
     */
    public static int[] getWidgetsId(Context context, Class<?> provider) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, provider);

        return appWidgetManager.getAppWidgetIds(componentName);
    }

    public static void updateCalendarWidgets(Context context) {
        int[] ids = getWidgetsId(context, CalendarWidget.class);
        sendUpdateBroadcast(context, ids);
    }

    public static void updateHadithWidgets(Context context) {
        int[] ids = getWidgetsId(context, HadithWidget.class);
        sendUpdateBroadcast(context, ids);
    }

    /**
     * The ids go in EXTRA_APPWIDGET_IDS so receivers refresh only those instances. Setting the
     * package lets this implicit broadcast reach the manifest receivers on O and later.
     */
    public static void sendUpdateBroadcast(Context context, int[] ids) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
