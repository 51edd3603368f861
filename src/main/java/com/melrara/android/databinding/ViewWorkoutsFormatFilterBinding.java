/*
 * Binds the view_workouts_format_filter layout to an object whose public fields reach its parts
 * directly. Both inflate overloads build the view tree and pass its root to bind. bind finds the
 * done-button child and the filters child, wraps each in its own binding class, and exposes the
 * root again as layoutRoot. A missing required child makes bind throw a NullPointerException that
 * names the child's resource id.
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

public final class ViewWorkoutsFormatFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewFilterBottomDoneBinding filterDoneButton;

  @NonNull
  public final FragmentWorkoutBrowseBinding filtersLayout;

  @NonNull
  public final ConstraintLayout layoutRoot;

  private ViewWorkoutsFormatFilterBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewWorkoutsFormatFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutsFormatFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind runs on a detached tree. Here parent only supplies
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_workouts_format_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWorkoutsFormatFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filterDoneButton;
      View filterDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (filterDoneButton == null) {
        break missingId;
      }
      // The child view goes through its own binding's bind before filtersLayout is searched, so a
      // failure there ends this bind first.
      ViewFilterBottomDoneBinding binding_filterDoneButton = ViewFilterBottomDoneBinding.bind(filterDoneButton);

      id = R.id.filtersLayout;
      View filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }
      FragmentWorkoutBrowseBinding binding_filtersLayout = FragmentWorkoutBrowseBinding.bind(filtersLayout);

      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      return new ViewWorkoutsFormatFilterBinding((ConstraintLayout) rootView,
          binding_filterDoneButton, binding_filtersLayout, layoutRoot);
    }
    // If filterDoneButton is absent, id still holds R.id.filterDoneButton and the message ends
    // with its full name, of the form package:id/filterDoneButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
