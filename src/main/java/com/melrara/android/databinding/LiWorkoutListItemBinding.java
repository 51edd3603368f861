/*
 * Binds the workout list item layout, whose root is a WorkoutListItemView. bind null-checks the
 * root, casts it once and stores the same instance as both the root and workoutItemView, so
 * callers can use either.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrara.android.R;
import com.melrara.android.workout.view.list.WorkoutListItemView;

public final class LiWorkoutListItemBinding implements ViewBinding {
  @NonNull
  private final WorkoutListItemView rootView;

  @NonNull
  public final WorkoutListItemView workoutItemView;

  private LiWorkoutListItemBinding(@NonNull WorkoutListItemView rootView,
      @NonNull WorkoutListItemView workoutItemView) {
    this.rootView = rootView;
    this.workoutItemView = workoutItemView;
  }

  @Override
  @NonNull
  public WorkoutListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiWorkoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view stays detached and its layout params are not set by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiWorkoutListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind gets the item view itself. Adding it to the parent
    // follows only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.li_workout_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiWorkoutListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    WorkoutListItemView workoutItemView = (WorkoutListItemView) rootView;

    return new LiWorkoutListItemBinding((WorkoutListItemView) rootView, workoutItemView);
  }
}
