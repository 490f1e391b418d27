/*
 * Gives typed access to the views of the mynotification_fa layout, which has the same child IDs as
 * mynotification. The inflate overloads create the layout and pass it to bind. bind resolves each
 * child by ID and keeps them in final fields. The root FrameLayout serves as both getRoot and
 * notificationBody. If any required child is absent, bind throws a NullPointerException carrying
 * the resource name of the first ID that failed, checked in declaration order.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class MynotificationFaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageButton closeOnFlash;

  /**
   * This refers to the root view itself and is not a separate child.
   */
  @NonNull
  public final FrameLayout notificationBody;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView time;

  private MynotificationFaBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
      @NonNull ImageButton closeOnFlash, @NonNull FrameLayout notificationBody,
      @NonNull ImageView notificationImage, @NonNull TextView time) {
    this.rootView = rootView;
    this.appName = appName;
    this.closeOnFlash = closeOnFlash;
    this.notificationBody = notificationBody;
    this.notificationImage = notificationImage;
    this.time = time;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MynotificationFaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MynotificationFaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that getRoot returns it and not the parent. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.mynotification_fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MynotificationFaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null from any lookup jumps past the return to the error path. id is set before every
    // lookup, so the message always names the view that was missing.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.closeOnFlash;
      ImageButton closeOnFlash = ViewBindings.findChildViewById(rootView, id);
      if (closeOnFlash == null) {
        break missingId;
      }

      // Taken from the root by a cast, not found by ID; a root of another type throws
      // ClassCastException here.
      FrameLayout notificationBody = (FrameLayout) rootView;

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new MynotificationFaBinding((FrameLayout) rootView, appName, closeOnFlash,
          notificationBody, notificationImage, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
