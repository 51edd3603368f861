/*
 * Wraps the view_item_my_schedule_item layout, exposing four labels, an indicator bar and a linear
 * layout as typed fields. bind looks up six ids in a fixed order, from text_club_name through
 * view_time_and_duration, and stops at the first absent one with a NullPointerException naming it.
 * Only after all six are found is the root cast to ConstraintLayout and the holder created.
 * inflate simply passes its freshly expanded root to bind.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * A single my schedule item.
 */
public final class ViewItemMyScheduleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Label of the club.
   */
  @NonNull
  public final TextView textClubName;

  /**
   * Duration of the workout.
   */
  @NonNull
  public final TextView textDuration;

  /**
   * Time of the workout.
   */
  @NonNull
  public final TextView textTime;

  /**
   * Title of the workout.
   */
  @NonNull
  public final TextView textTitle;

  /**
   * Indicator bar of the item.
   */
  @NonNull
  public final View viewIndicatorBar;

  /**
   * Grouping containing time and duration labels.
   */
  @NonNull
  public final LinearLayout viewTimeAndDuration;

  private ViewItemMyScheduleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textClubName, @NonNull TextView textDuration, @NonNull TextView textTime,
      @NonNull TextView textTitle, @NonNull View viewIndicatorBar,
      @NonNull LinearLayout viewTimeAndDuration) {
    this.rootView = rootView;
    this.textClubName = textClubName;
    this.textDuration = textDuration;
    this.textTime = textTime;
    this.textTitle = textTitle;
    this.viewIndicatorBar = viewIndicatorBar;
    this.viewTimeAndDuration = viewTimeAndDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemMyScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_my_schedule_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemMyScheduleItemBinding bind(@NonNull View rootView) {
    // Tracks the id under test. If text_club_name and text_duration are found but text_time is
    // not, the break leaves id as text_time, and text_title onward are never searched.
    int id;
    missingId: {
      id = R.id.text_club_name;
      TextView textClubName = ViewBindings.findChildViewById(rootView, id);
      if (textClubName == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewIndicatorBar;
      // Typed as plain View, so any view with the viewIndicatorBar id passes this check.
      View viewIndicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorBar == null) {
        break missingId;
      }

      id = R.id.view_time_and_duration;
      LinearLayout viewTimeAndDuration = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeAndDuration == null) {
        break missingId;
      }

      // ClassCastException comes from this cast if the root is not a ConstraintLayout, and only
      // once all six lookups have passed.
      return new ViewItemMyScheduleItemBinding((ConstraintLayout) rootView, textClubName,
          textDuration, textTime, textTitle, viewIndicatorBar, viewTimeAndDuration);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
