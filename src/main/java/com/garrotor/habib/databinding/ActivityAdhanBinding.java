/*
 * Binds the adhan activity layout to typed fields for its image, its stop button container and its
 * title text. The inflate methods inflate activity_adhan without attaching it, add it to the
 * parent only on request, and then hand the root to bind. bind looks up each required child by ID
 * in turn; the first one not found ends the labeled block, and a NullPointerException names that
 * resource.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class ActivityAdhanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout stopButton;

  @NonNull
  public final TextView titleAdhan;

  private ActivityAdhanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout stopButton, @NonNull TextView titleAdhan) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.stopButton = stopButton;
    this.titleAdhan = titleAdhan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdhanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdhanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned View is the layout root itself, which bind
    // expects. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_adhan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdhanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that was not found, so the error
    // below can name it.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.stop_button;
      LinearLayout stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.title_adhan;
      TextView titleAdhan = ViewBindings.findChildViewById(rootView, id);
      if (titleAdhan == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new ActivityAdhanBinding((RelativeLayout) rootView, imageView, stopButton, titleAdhan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
