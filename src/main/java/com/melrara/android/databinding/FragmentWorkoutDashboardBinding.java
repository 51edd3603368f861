/*
 * Binds the fragment_workout_dashboard layout, whose root is a ConstraintLayout, to typed fields
 * for a section list inside a SwipeRefreshLayout, a progress bar, a call-to-action button and an
 * error group. inflate creates the view tree and passes its top view to bind. bind looks up eight
 * ids in field order and builds the holder only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentWorkoutDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton noWorkoutSectionsCta;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvWorkoutSections;

  /**
   * A SwipeRefreshLayout found by id beneath the root; the root itself is the ConstraintLayout
   * held in rootView.
   */
  @NonNull
  public final SwipeRefreshLayout workoutSectionContainer;

  /**
   * A ConstraintLayout Group that toggles the visibility of the views it references, such as the
   * error icon and texts.
   */
  @NonNull
  public final Group workoutsError;

  @NonNull
  public final AppCompatImageView workoutsErrorIcon;

  @NonNull
  public final TextView workoutsErrorSubtitle;

  @NonNull
  public final TextView workoutsErrorTitle;

  /**
   * Private; bind is the only caller, after each view has passed its null check.
   */
  private FragmentWorkoutDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton noWorkoutSectionsCta, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvWorkoutSections,
      @NonNull SwipeRefreshLayout workoutSectionContainer, @NonNull Group workoutsError,
      @NonNull AppCompatImageView workoutsErrorIcon, @NonNull TextView workoutsErrorSubtitle,
      @NonNull TextView workoutsErrorTitle) {
    this.rootView = rootView;
    this.noWorkoutSectionsCta = noWorkoutSectionsCta;
    this.progressBar = progressBar;
    this.rvWorkoutSections = rvWorkoutSections;
    this.workoutSectionContainer = workoutSectionContainer;
    this.workoutsError = workoutsError;
    this.workoutsErrorIcon = workoutsErrorIcon;
    this.workoutsErrorSubtitle = workoutsErrorSubtitle;
    this.workoutsErrorTitle = workoutsErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentWorkoutDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own top view rather than parent, which bind requires
    // for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_workout_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // When both progressBar and workoutsErrorTitle are missing, progressBar is reported, because
    // it is looked up first.
    missingId: {
      id = R.id.noWorkoutSectionsCta;
      AppCompatButton noWorkoutSectionsCta = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutSectionsCta == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvWorkoutSections;
      RecyclerView rvWorkoutSections = ViewBindings.findChildViewById(rootView, id);
      if (rvWorkoutSections == null) {
        break missingId;
      }

      id = R.id.workoutSectionContainer;
      SwipeRefreshLayout workoutSectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutSectionContainer == null) {
        break missingId;
      }

      id = R.id.workoutsError;
      Group workoutsError = ViewBindings.findChildViewById(rootView, id);
      if (workoutsError == null) {
        break missingId;
      }

      id = R.id.workoutsErrorIcon;
      AppCompatImageView workoutsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorIcon == null) {
        break missingId;
      }

      id = R.id.workoutsErrorSubtitle;
      TextView workoutsErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.workoutsErrorTitle;
      TextView workoutsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutsErrorTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentWorkoutDashboardBinding((ConstraintLayout) rootView, noWorkoutSectionsCta,
          progressBar, rvWorkoutSections, workoutSectionContainer, workoutsError, workoutsErrorIcon,
          workoutsErrorSubtitle, workoutsErrorTitle);
    }
    // getResourceName formats the stored id as package:type/entry, for example ending in
    // id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
