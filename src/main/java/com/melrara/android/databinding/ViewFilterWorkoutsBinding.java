/*
 * Wraps the view_filter_workouts layout, whose two required children are themselves bound layouts.
 * bind finds each child by id and hands it to the matching binding class's bind. Only after that
 * does it cast the root to ConstraintLayout, and the same root object becomes both rootView,
 * returned by getRoot, and layoutRoot. A child that cannot be found ends the lookup with a
 * NullPointerException naming its id.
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

public final class ViewFilterWorkoutsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFilterBottomDoneBinding filterDoneButton;

  @NonNull
  public final FragmentWorkoutBrowseBinding filtersLayout;

  @NonNull
  public final ConstraintLayout layoutRoot;

  private ViewFilterWorkoutsBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewFilterWorkoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterWorkoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching so that it happens only when attachToParent is true, which then needs
    // a non-null parent. The parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_filter_workouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterWorkoutsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after a break names filterDoneButton or
    // filtersLayout, whichever was missed first.
    int id;
    missingId: {
      id = R.id.filterDoneButton;
      View filterDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (filterDoneButton == null) {
        break missingId;
      }
      // The plain View is wrapped in its own binding, so callers reach its inner views through
      // filterDoneButton.
      ViewFilterBottomDoneBinding binding_filterDoneButton = ViewFilterBottomDoneBinding.bind(filterDoneButton);

      id = R.id.filtersLayout;
      View filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }
      FragmentWorkoutBrowseBinding binding_filtersLayout = FragmentWorkoutBrowseBinding.bind(filtersLayout);

      // The cast comes after both lookups here, so a missing id is reported before a wrong root
      // type would be.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new ViewFilterWorkoutsBinding((ConstraintLayout) rootView, binding_filterDoneButton,
          binding_filtersLayout, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
