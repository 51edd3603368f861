/*
 * Binds the workout_category_item layout, a single AppCompatTextView that is both the root and the
 * categoryName field; bind checks no children.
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

public final class WorkoutCategoryItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView categoryName;

  private WorkoutCategoryItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView categoryName) {
    this.rootView = rootView;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.workout_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutCategoryItemBinding bind(@NonNull View rootView) {
    // An explicit check makes a null root throw NullPointerException with message rootView before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root to be an AppCompatTextView, and any other view type
    // throws ClassCastException. As a result categoryName and getRoot always return the same
    // object.
    AppCompatTextView categoryName = (AppCompatTextView) rootView;

    return new WorkoutCategoryItemBinding((AppCompatTextView) rootView, categoryName);
  }
}
