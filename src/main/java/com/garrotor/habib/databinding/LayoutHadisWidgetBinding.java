/*
 * Binds the hadith widget layout: its root FrameLayout and one required ImageView. inflate
 * inflates layout_hadis_widget unattached, adds it to the parent only when asked, and passes it to
 * bind. bind fails with a NullPointerException naming hadith_widget_iv if that view is missing.
 */
package com.garrotor.habib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrotor.habib.R;

public final class LayoutHadisWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView hadithWidgetIv;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final FrameLayout hadithWidgetRoot;

  private LayoutHadisWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView hadithWidgetIv, @NonNull FrameLayout hadithWidgetRoot) {
    this.rootView = rootView;
    this.hadithWidgetIv = hadithWidgetIv;
    this.hadithWidgetRoot = hadithWidgetRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHadisWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHadisWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hadis_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHadisWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hadith_widget_iv;
      ImageView hadithWidgetIv = ViewBindings.findChildViewById(rootView, id);
      if (hadithWidgetIv == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it cannot be reported as missing; a
      // non-FrameLayout root fails this cast with ClassCastException.
      FrameLayout hadithWidgetRoot = (FrameLayout) rootView;

      return new LayoutHadisWidgetBinding((FrameLayout) rootView, hadithWidgetIv, hadithWidgetRoot);
    }
    // Reached only when the ImageView lookup fails, so id names hadith_widget_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
