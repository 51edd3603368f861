/*
 * Binds the view_workouts_sort layout with the same fields and lookup order as
 * ViewWorkoutsFormatFilterBinding. Those are a done-button child and a filters child, each wrapped
 * in its own binding class, plus the root exposed as layoutRoot. Inflation always goes through
 * bind, which throws a NullPointerException naming the first required child it cannot find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewWorkoutsSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFilterBottomDoneBinding filterDoneButton;

  @NonNull
  public final FragmentWorkoutBrowseBinding filtersLayout;

  @NonNull
  public final ConstraintLayout layoutRoot;

  private ViewWorkoutsSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFilterBottomDoneBinding filterDoneButton,
      @NonNull FragmentWorkoutBrowseBinding filtersLayout,
      @NonNull ConstraintLayout layoutRoot) {
    this.rootView = rootView;
    this.filterDoneButton = filterDoneButton;
    this.filtersLayout = filtersLayout;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorkoutsSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for layout params. Attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_workouts_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutsSortBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filterDoneButton;
      View filterDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (filterDoneButton == null) {
        break missingId;
      }
      // Binding the found child before the next lookup means an exception from that nested bind
      // surfaces before filtersLayout is checked.
      ViewFilterBottomDoneBinding binding_filterDoneButton = ViewFilterBottomDoneBinding.bind(filterDoneButton);

      id = R.id.filtersLayout;
      View filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }
      FragmentWorkoutBrowseBinding binding_filtersLayout = FragmentWorkoutBrowseBinding.bind(filtersLayout);

      // layoutRoot is the root view itself, so the cast needs the layout's top element to be a
      // ConstraintLayout or a ClassCastException follows.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new ViewWorkoutsSortBinding((ConstraintLayout) rootView, binding_filterDoneButton,
          binding_filtersLayout, layoutRoot);
    }
    // Lookups run in a fixed order, so when both children are absent the message names
    // filterDoneButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
