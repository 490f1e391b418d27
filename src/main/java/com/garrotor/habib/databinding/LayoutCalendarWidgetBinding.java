/*
 * Binds the calendar widget layout to typed fields: the root LinearLayout, the Gregorian and Hijri
 * date texts, and the fajr, sunrise, dhuhr, sunset and maghrib time texts. inflate inflates
 * layout_calendar_widget unattached, adds it to the parent only when asked, and passes it to bind.
 * bind checks the seven TextViews in a fixed order; the first missing one stops the search, and
 * its resource name goes into a NullPointerException.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class LayoutCalendarWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root and does not look
   * it up as a child.
   */
  @NonNull
  public final LinearLayout calendarWidgetRoot;

  @NonNull
  public final TextView tvDhuhr;

  @NonNull
  public final TextView tvFajr;

  @NonNull
  public final TextView tvGregorianDate;

  @NonNull
  public final TextView tvHijriDate;

  @NonNull
  public final TextView tvMaghrib;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunset;

  private LayoutCalendarWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarWidgetRoot, @NonNull TextView tvDhuhr, @NonNull TextView tvFajr,
      @NonNull TextView tvGregorianDate, @NonNull TextView tvHijriDate, @NonNull TextView tvMaghrib,
      @NonNull TextView tvSunrise, @NonNull TextView tvSunset) {
    this.rootView = rootView;
    this.calendarWidgetRoot = calendarWidgetRoot;
    this.tvDhuhr = tvDhuhr;
    this.tvFajr = tvFajr;
    this.tvGregorianDate = tvGregorianDate;
    this.tvHijriDate = tvHijriDate;
    this.tvMaghrib = tvMaghrib;
    this.tvSunrise = tvSunrise;
    this.tvSunset = tvSunset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_calendar_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself with no lookup, so it can never be the missing view. A root
      // that is not a LinearLayout fails this cast with ClassCastException before any ID is
      // checked.
      LinearLayout calendarWidgetRoot = (LinearLayout) rootView;

      // The IDs are checked in this order, so when several are missing, only the first one in this
      // order is reported.
      id = R.id.tv_dhuhr;
      TextView tvDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (tvDhuhr == null) {
        break missingId;
      }

      id = R.id.tv_fajr;
      TextView tvFajr = ViewBindings.findChildViewById(rootView, id);
      if (tvFajr == null) {
        break missingId;
      }

      id = R.id.tv_gregorian_date;
      TextView tvGregorianDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGregorianDate == null) {
        break missingId;
      }

      id = R.id.tv_hijri_date;
      TextView tvHijriDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHijriDate == null) {
        break missingId;
      }

      id = R.id.tv_maghrib;
      TextView tvMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (tvMaghrib == null) {
        break missingId;
      }

      id = R.id.tv_sunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      return new LayoutCalendarWidgetBinding((LinearLayout) rootView, calendarWidgetRoot, tvDhuhr,
          tvFajr, tvGregorianDate, tvHijriDate, tvMaghrib, tvSunrise, tvSunset);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
