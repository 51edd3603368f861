/*
 * Binds the date row layout, whose root is itself the date text, so bind needs no child lookups.
 * It checks the root for null, casts it to AppCompatTextView and stores it both as the root and as
 * planScheduleDate.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;

public final class LiPlanScheduleDateItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView planScheduleDate;

  private LiPlanScheduleDateItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView planScheduleDate) {
    this.rootView = rootView;
    this.planScheduleDate = planScheduleDate;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiPlanScheduleDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiPlanScheduleDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand, so bind receives the text view itself rather
    // than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.li_plan_schedule_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiPlanScheduleDateItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other type; both fields then point at
    // the same object.
    AppCompatTextView planScheduleDate = (AppCompatTextView) rootView;

    return new LiPlanScheduleDateItemBinding((AppCompatTextView) rootView, planScheduleDate);
  }
}
