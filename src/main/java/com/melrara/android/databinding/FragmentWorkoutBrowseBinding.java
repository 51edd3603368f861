/*
 * Binds the fragment_workout_browse layout, rooted in a ConstraintLayout, to typed fields: a
 * RecyclerView, a ProgressBar, a SwipeRefreshLayout, a constraint Group, an AppCompatImageView,
 * two TextViews and an AppCompatButton. The inflate overloads pass the new tree to bind, which
 * checks eight required child ids in a fixed order and builds the instance only when all are
 * present. An absent child ends bind with a NullPointerException naming that id, so a returned
 * binding has no null field.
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

public final class FragmentWorkoutBrowseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fetchFiltersProgress;

  /**
   * Group is a ConstraintLayout helper that is itself a View in the hierarchy, so it is found by
   * id like any other child and, when absent, reported the same way.
   */
  @NonNull
  public final Group filtersError;

  @NonNull
  public final AppCompatImageView filtersErrorIcon;

  @NonNull
  public final TextView filtersErrorSubtitle;

  @NonNull
  public final TextView filtersErrorTitle;

  @NonNull
  public final RecyclerView filtersRecyclerView;

  @NonNull
  public final AppCompatButton noFiltersCta;

  @NonNull
  public final SwipeRefreshLayout workoutFiltersContainer;

  private FragmentWorkoutBrowseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fetchFiltersProgress, @NonNull Group filtersError,
      @NonNull AppCompatImageView filtersErrorIcon, @NonNull TextView filtersErrorSubtitle,
      @NonNull TextView filtersErrorTitle, @NonNull RecyclerView filtersRecyclerView,
      @NonNull AppCompatButton noFiltersCta,
      @NonNull SwipeRefreshLayout workoutFiltersContainer) {
    this.rootView = rootView;
    this.fetchFiltersProgress = fetchFiltersProgress;
    this.filtersError = filtersError;
    this.filtersErrorIcon = filtersErrorIcon;
    this.filtersErrorSubtitle = filtersErrorSubtitle;
    this.filtersErrorTitle = filtersErrorTitle;
    this.filtersRecyclerView = filtersRecyclerView;
    this.noFiltersCta = noFiltersCta;
    this.workoutFiltersContainer = workoutFiltersContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent; the parent,
    // if any, only provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_workout_browse, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutBrowseBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Order fixes which id is reported: with fetchFiltersProgress present but filtersError and
      // noFiltersCta both absent, the message names filtersError and the later lookups never run.
      id = R.id.fetchFiltersProgress;
      ProgressBar fetchFiltersProgress = ViewBindings.findChildViewById(rootView, id);
      if (fetchFiltersProgress == null) {
        break missingId;
      }

      id = R.id.filtersError;
      Group filtersError = ViewBindings.findChildViewById(rootView, id);
      if (filtersError == null) {
        break missingId;
      }

      id = R.id.filtersErrorIcon;
      AppCompatImageView filtersErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (filtersErrorIcon == null) {
        break missingId;
      }

      id = R.id.filtersErrorSubtitle;
      TextView filtersErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.filtersErrorTitle;
      TextView filtersErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersErrorTitle == null) {
        break missingId;
      }

      id = R.id.filtersRecyclerView;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.noFiltersCta;
      AppCompatButton noFiltersCta = ViewBindings.findChildViewById(rootView, id);
      if (noFiltersCta == null) {
        break missingId;
      }

      id = R.id.workoutFiltersContainer;
      // The declared SwipeRefreshLayout type casts the lookup result, so a view of another class
      // under this id throws ClassCastException rather than the missing-view message.
      SwipeRefreshLayout workoutFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutFiltersContainer == null) {
        break missingId;
      }

      return new FragmentWorkoutBrowseBinding((ConstraintLayout) rootView, fetchFiltersProgress,
          filtersError, filtersErrorIcon, filtersErrorSubtitle, filtersErrorTitle,
          filtersRecyclerView, noFiltersCta, workoutFiltersContainer);
    }
    // Only reached by a break, so id is the first absent child; getResourceName gives its full
    // name so the text identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
