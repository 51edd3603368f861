/*
 * Inflates or binds the horizontal_calendar_day_item layout and keeps a ConstraintLayout root plus
 * five typed child views: a LinearLayout, an indicator ImageView, two AppCompatTextViews and a
 * plain View. inflate hands the new root to bind, which finds each child by id and builds the
 * binding only when all five are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class HorizontalCalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dateItemLayout;

  @NonNull
  public final ImageView dayItemIndicatorDot;

  @NonNull
  public final AppCompatTextView dayOfMonthText;

  /**
   * Declared as a plain View, so any view class the layout uses for this id is accepted, and
   * callers get only the View API without casting.
   */
  @NonNull
  public final View selectedDayIndicator;

  @NonNull
  public final AppCompatTextView weekdayText;

  private HorizontalCalendarDayItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dateItemLayout, @NonNull ImageView dayItemIndicatorDot,
      @NonNull AppCompatTextView dayOfMonthText, @NonNull View selectedDayIndicator,
      @NonNull AppCompatTextView weekdayText) {
    this.rootView = rootView;
    this.dateItemLayout = dateItemLayout;
    this.dayItemIndicatorDot = dayItemIndicatorDot;
    this.dayOfMonthText = dayOfMonthText;
    this.selectedDayIndicator = selectedDayIndicator;
    this.weekdayText = weekdayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived LayoutParams
    // until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalCalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always done by addView rather than by the inflater, so the root returned here
    // is what gets bound. The parent only contributes LayoutParams unless attachToParent is true,
    // in which case it must be non-null.
    View root = inflater.inflate(R.layout.horizontal_calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalCalendarDayItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is recorded before its lookup so a break exits with the failing id in hand. If
    // dayOfMonthText is missing, the first two lookups succeed, id becomes R.id.dayOfMonthText,
    // and the last two lookups are skipped.
    missingId: {
      id = R.id.date_item_layout;
      LinearLayout dateItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateItemLayout == null) {
        break missingId;
      }

      id = R.id.dayItemIndicatorDot;
      ImageView dayItemIndicatorDot = ViewBindings.findChildViewById(rootView, id);
      if (dayItemIndicatorDot == null) {
        break missingId;
      }

      id = R.id.dayOfMonthText;
      AppCompatTextView dayOfMonthText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthText == null) {
        break missingId;
      }

      id = R.id.selectedDayIndicator;
      View selectedDayIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedDayIndicator == null) {
        break missingId;
      }

      id = R.id.weekdayText;
      AppCompatTextView weekdayText = ViewBindings.findChildViewById(rootView, id);
      if (weekdayText == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; any other type throws ClassCastException
      // at this cast.
      return new HorizontalCalendarDayItemBinding((ConstraintLayout) rootView, dateItemLayout,
          dayItemIndicatorDot, dayOfMonthText, selectedDayIndicator, weekdayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
