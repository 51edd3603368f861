/*
 * Wraps the inflated hours-header layout, whose root view is itself the header text view, so one
 * AppCompatTextView serves as both the root and the clubDetailsHoursHeader field. Callers either
 * inflate the layout through inflate or wrap an existing view through bind, and both paths end in
 * bind.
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

public final class ClubDetailHoursHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView clubDetailsHoursHeader;

  private ClubDetailHoursHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView clubDetailsHoursHeader) {
    this.rootView = rootView;
    this.clubDetailsHoursHeader = clubDetailsHoursHeader;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubDetailHoursHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubDetailHoursHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters while still
    // returning the new root. The root is added by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.club_detail_hours_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubDetailHoursHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView clubDetailsHoursHeader = (AppCompatTextView) rootView;

    return new ClubDetailHoursHeaderBinding((AppCompatTextView) rootView, clubDetailsHoursHeader);
  }
}
