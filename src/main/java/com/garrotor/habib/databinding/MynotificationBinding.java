/*
 * Binds the views of the mynotification layout to typed fields so callers can reach them without
 * looking each one up again. Both inflate overloads build the layout and pass the new view to
 * bind. bind finds each required child by ID and hands them to the private constructor. The root
 * FrameLayout is stored twice, once as the root and once as notificationBody. Lookups run in field
 * order, and the first missing child stops binding with a NullPointerException that names its
 * resource.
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

public final class MynotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageButton closeOnFlash;

  /**
   * This is the same object as the root view, because bind casts the root instead of searching for
   * a child.
   */
  @NonNull
  public final FrameLayout notificationBody;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView time;

  private MynotificationBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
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
  public static MynotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MynotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view itself, so the binding's root is
    // that view and not the parent. Attaching is then done by hand below, which means parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mynotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MynotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and id still holds the ID
    // that was not found.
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

      // The root plays this role, so it needs no lookup; a root that is not a FrameLayout fails
      // this cast with ClassCastException.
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

      return new MynotificationBinding((FrameLayout) rootView, appName, closeOnFlash,
          notificationBody, notificationImage, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
