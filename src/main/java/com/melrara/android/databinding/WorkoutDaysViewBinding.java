/*
 * Binds the workout_days_view layout, a ConstraintLayout root holding a title, a subtitle and a
 * RecyclerView named workoutDays. bind finds the three children by id in a fixed order, then casts
 * the root and builds the binding. The first absent child ends it with a NullPointerException
 * naming its resource id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class WorkoutDaysViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final RecyclerView workoutDays;

  private WorkoutDaysViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull RecyclerView workoutDays) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.workoutDays = workoutDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDaysViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDaysViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps bind working on a detached tree. Attaching afterwards with addView
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.workout_days_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDaysViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workoutDays;
      // Only the RecyclerView is stored; no adapter or layout manager is set here.
      RecyclerView workoutDays = ViewBindings.findChildViewById(rootView, id);
      if (workoutDays == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only once all three children are found.
      return new WorkoutDaysViewBinding((ConstraintLayout) rootView, subtitle, title, workoutDays);
    }
    // With only workoutDays absent, subtitle and title pass, id holds R.id.workoutDays, and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
