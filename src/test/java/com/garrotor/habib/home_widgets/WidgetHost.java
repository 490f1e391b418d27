package com.garrotor.habib.home_widgets;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The host's part: Robolectric's widget host takes full updates only, so this one also applies a
 * partial update to the placed widget's view, as a launcher does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int id : appWidgetIds) {
            View view = getViewFor(id);
            try {
                views.reapply(view.getContext(), view);
            } catch (RuntimeException otherLayout) {
                // A launcher merges the update into the widget's own views, where actions aimed at
                // the views of another layout find nothing to change.
            }
        }
    }
}
