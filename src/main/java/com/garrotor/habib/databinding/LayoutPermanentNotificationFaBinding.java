/*
 * Binds the layout_permanent_notification_fa layout to four TextViews: adhan name, day, month-year
 * and weekday. inflate inflates it unattached, adds it to the parent only when asked, and passes
 * the root to bind. bind looks up the four views in that order; the first one missing ends the
 * labeled block, and a NullPointerException names its resource.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class LayoutPermanentNotificationFaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adhanName;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final TextView weekDay;

  private LayoutPermanentNotificationFaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adhanName, @NonNull TextView day, @NonNull TextView monthYear,
      @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.adhanName = adhanName;
    this.day = day;
    this.monthYear = monthYear;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermanentNotificationFaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermanentNotificationFaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. attachToParent set to
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_permanent_notification_fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermanentNotificationFaBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either with a return or with a break that leaves id holding the missing
    // view's ID.
    missingId: {
      id = R.id.adhan_name;
      TextView adhanName = ViewBindings.findChildViewById(rootView, id);
      if (adhanName == null) {
        break missingId;
      }

      id = R.id.day;
      TextView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.month_year;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new LayoutPermanentNotificationFaBinding((FrameLayout) rootView, adhanName, day,
          monthYear, weekDay);
    }
    // Only reached through a break, so id is the first of the four IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
