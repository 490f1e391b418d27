/*
 * Binds the permanent notification layout. For each of fajr, sunrise, dhuhr, sunset and maghrib it
 * holds one container, one value TextView and one label TextView. inflate inflates
 * layout_permanent_notification without attaching, adds it to the parent only on request, and
 * passes the root to bind. bind looks up all fifteen children by ID, containers first and then
 * text views. The first one not found ends the labeled block, and a NullPointerException carries
 * that view's resource name.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class LayoutPermanentNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The five containers each group one time's value and label, letting a caller handle that row as
   * a whole.
   */
  @NonNull
  public final LinearLayout dhuhrContainer;

  @NonNull
  public final LinearLayout fajrContainer;

  @NonNull
  public final LinearLayout maghribContainer;

  @NonNull
  public final LinearLayout sunriseContainer;

  @NonNull
  public final LinearLayout sunsetContainer;

  /**
   * Value and label TextViews come in pairs per time: tvX holds the value, tvXLabel its caption.
   */
  @NonNull
  public final TextView tvDhuhr;

  @NonNull
  public final TextView tvDhuhrLabel;

  @NonNull
  public final TextView tvFajr;

  @NonNull
  public final TextView tvFajrLabel;

  @NonNull
  public final TextView tvMaghrib;

  @NonNull
  public final TextView tvMaghribLabel;

  @NonNull
  public final TextView tvSunrise;

  @NonNull
  public final TextView tvSunriseLabel;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunsetLabel;

  private LayoutPermanentNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dhuhrContainer, @NonNull LinearLayout fajrContainer,
      @NonNull LinearLayout maghribContainer, @NonNull LinearLayout sunriseContainer,
      @NonNull LinearLayout sunsetContainer, @NonNull TextView tvDhuhr,
      @NonNull TextView tvDhuhrLabel, @NonNull TextView tvFajr, @NonNull TextView tvFajrLabel,
      @NonNull TextView tvMaghrib, @NonNull TextView tvMaghribLabel, @NonNull TextView tvSunrise,
      @NonNull TextView tvSunriseLabel, @NonNull TextView tvSunset,
      @NonNull TextView tvSunsetLabel) {
    this.rootView = rootView;
    this.dhuhrContainer = dhuhrContainer;
    this.fajrContainer = fajrContainer;
    this.maghribContainer = maghribContainer;
    this.sunriseContainer = sunriseContainer;
    this.sunsetContainer = sunsetContainer;
    this.tvDhuhr = tvDhuhr;
    this.tvDhuhrLabel = tvDhuhrLabel;
    this.tvFajr = tvFajr;
    this.tvFajrLabel = tvFajrLabel;
    this.tvMaghrib = tvMaghrib;
    this.tvMaghribLabel = tvMaghribLabel;
    this.tvSunrise = tvSunrise;
    this.tvSunriseLabel = tvSunriseLabel;
    this.tvSunset = tvSunset;
    this.tvSunsetLabel = tvSunsetLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPermanentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPermanentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself for bind. attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_permanent_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPermanentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return with id set to the ID that was not found.
    missingId: {
      // The five containers are checked before any TextView, so a layout missing both a container
      // and a text view reports the container.
      id = R.id.dhuhr_container;
      LinearLayout dhuhrContainer = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrContainer == null) {
        break missingId;
      }

      id = R.id.fajr_container;
      LinearLayout fajrContainer = ViewBindings.findChildViewById(rootView, id);
      if (fajrContainer == null) {
        break missingId;
      }

      id = R.id.maghrib_container;
      LinearLayout maghribContainer = ViewBindings.findChildViewById(rootView, id);
      if (maghribContainer == null) {
        break missingId;
      }

      id = R.id.sunrise_container;
      LinearLayout sunriseContainer = ViewBindings.findChildViewById(rootView, id);
      if (sunriseContainer == null) {
        break missingId;
      }

      id = R.id.sunset_container;
      LinearLayout sunsetContainer = ViewBindings.findChildViewById(rootView, id);
      if (sunsetContainer == null) {
        break missingId;
      }

      // The text views are checked value first and then label for each time, in the order dhuhr,
      // fajr, maghrib, sunrise, sunset.
      id = R.id.tv_dhuhr;
      TextView tvDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (tvDhuhr == null) {
        break missingId;
      }

      id = R.id.tv_dhuhr_label;
      TextView tvDhuhrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDhuhrLabel == null) {
        break missingId;
      }

      id = R.id.tv_fajr;
      TextView tvFajr = ViewBindings.findChildViewById(rootView, id);
      if (tvFajr == null) {
        break missingId;
      }

      id = R.id.tv_fajr_label;
      TextView tvFajrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFajrLabel == null) {
        break missingId;
      }

      id = R.id.tv_maghrib;
      TextView tvMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (tvMaghrib == null) {
        break missingId;
      }

      id = R.id.tv_maghrib_label;
      TextView tvMaghribLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaghribLabel == null) {
        break missingId;
      }

      id = R.id.tv_sunrise;
      TextView tvSunrise = ViewBindings.findChildViewById(rootView, id);
      if (tvSunrise == null) {
        break missingId;
      }

      id = R.id.tv_sunrise_label;
      TextView tvSunriseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunriseLabel == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = ViewBindings.findChildViewById(rootView, id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tv_sunset_label;
      TextView tvSunsetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSunsetLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every lookup
      // has succeeded.
      return new LayoutPermanentNotificationBinding((FrameLayout) rootView, dhuhrContainer,
          fajrContainer, maghribContainer, sunriseContainer, sunsetContainer, tvDhuhr,
          tvDhuhrLabel, tvFajr, tvFajrLabel, tvMaghrib, tvMaghribLabel, tvSunrise, tvSunriseLabel,
          tvSunset, tvSunsetLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
