/*
 * Wraps one inflated schedule item layout, exposing its root ConstraintLayout and its single hour
 * TextView.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewPtScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView schedulePtHour;

  private ViewPtScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView schedulePtHour) {
    this.rootView = rootView;
    this.schedulePtHour = schedulePtHour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPtScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPtScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the parent, when
    // given, only supplies layout params, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_pt_schedule_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPtScheduleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.schedulePtHour;
      TextView schedulePtHour = ViewBindings.findChildViewById(rootView, id);
      if (schedulePtHour == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds and throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ViewPtScheduleItemBinding((ConstraintLayout) rootView, schedulePtHour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
