/*
 * Binds an hours-row layout whose LinearLayout root holds a day-of-week text view and a time text
 * view. inflate builds the layout and hands it to bind, which looks up each child by ID and fails
 * fast, naming the missing resource, if either child is absent.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ClubDetailHoursItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dayOfWeek;

  @NonNull
  public final AppCompatTextView time;

  private ClubDetailHoursItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dayOfWeek, @NonNull AppCompatTextView time) {
    this.rootView = rootView;
    this.dayOfWeek = dayOfWeek;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubDetailHoursItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubDetailHoursItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.club_detail_hours_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubDetailHoursItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Checks run in field order, so id holds the first missing view. For example, with dayOfWeek
    // present and time absent, the break leaves R.id.time in id.
    missingId: {
      id = R.id.dayOfWeek;
      AppCompatTextView dayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeek == null) {
        break missingId;
      }

      id = R.id.time;
      AppCompatTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // rootView is cast only after both children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ClubDetailHoursItemBinding((LinearLayout) rootView, dayOfWeek, time);
    }
    // getResourceName turns the integer ID into a package:type/entry name, so the exception
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
