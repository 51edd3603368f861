/*
 * Binds the view_item_workout_day row, holding its date text and its action button. Both inflate
 * overloads inflate unattached and then call bind, which looks up day_cta before text_date and
 * throws at the first one missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Workout day row: the date and its edit action.
 */
public final class ViewItemWorkoutDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton dayCta;

  @NonNull
  public final AppCompatTextView textDate;

  private ViewItemWorkoutDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton dayCta, @NonNull AppCompatTextView textDate) {
    this.rootView = rootView;
    this.dayCta = dayCta;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWorkoutDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWorkoutDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the row's own top view because the inflater does not attach; adding it to parent
    // is done here instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_workout_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWorkoutDayBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookup in progress: if day_cta is present but text_date is not, the break
    // leaves id at R.id.text_date and the message names it.
    missingId: {
      id = R.id.day_cta;
      AppCompatButton dayCta = ViewBindings.findChildViewById(rootView, id);
      if (dayCta == null) {
        break missingId;
      }

      id = R.id.text_date;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the row's top.
      return new ViewItemWorkoutDayBinding((ConstraintLayout) rootView, dayCta, textDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
