/*
 * Inflates or binds the fragment_workout_personalize layout and keeps typed references to its root
 * ConstraintLayout and eight child views, so callers reach them without their own lookups. Both
 * inflate overloads end in bind. bind resolves every view by id in a fixed order and builds the
 * object through the private constructor only when all of them are present. The first id that
 * finds nothing is turned into its resource name and thrown as a NullPointerException, so a layout
 * that drops or renames one of these ids fails at bind time rather than at first use.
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

/**
 * Every reference is final and set once by the private constructor, so a binding always describes
 * the view tree that bind was given.
 */
public final class FragmentWorkoutPersonalizeBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose ConstraintLayout return type spares
   * callers a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton noWorkoutsCta;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvCollections;

  @NonNull
  public final SwipeRefreshLayout workoutSectionContainer;

  /**
   * A ConstraintLayout Group applies its visibility to whichever views the layout lists for it, so
   * toggling this one field can show or hide that set together.
   */
  @NonNull
  public final Group workoutsError;

  @NonNull
  public final AppCompatImageView workoutsErrorIcon;

  @NonNull
  public final TextView workoutsErrorSubtitle;

  @NonNull
  public final TextView workoutsErrorTitle;

  private FragmentWorkoutPersonalizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton noWorkoutsCta, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvCollections, @NonNull SwipeRefreshLayout workoutSectionContainer,
      @NonNull Group workoutsError, @NonNull AppCompatImageView workoutsErrorIcon,
      @NonNull TextView workoutsErrorSubtitle, @NonNull TextView workoutsErrorTitle) {
    this.rootView = rootView;
    this.noWorkoutsCta = noWorkoutsCta;
    this.progressBar = progressBar;
    this.rvCollections = rvCollections;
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
  public static FragmentWorkoutPersonalizeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater no parent to build the root's LayoutParams from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutPersonalizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added here only when requested.
    // The parent is still passed so the root gets LayoutParams built from it. attachToParent true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_workout_personalize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated layout goes through the same missing-view
    // check as one bound from an existing view.
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutPersonalizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming exactly the view
    // that was not found. For example, if rvCollections is absent, id holds R.id.rvCollections at
    // the break and the remaining five lookups never run.
    missingId: {
      id = R.id.noWorkoutsCta;
      AppCompatButton noWorkoutsCta = ViewBindings.findChildViewById(rootView, id);
      if (noWorkoutsCta == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvCollections;
      RecyclerView rvCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvCollections == null) {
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

      // Reached only when all eight lookups succeeded. The cast requires the root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentWorkoutPersonalizeBinding((ConstraintLayout) rootView, noWorkoutsCta,
          progressBar, rvCollections, workoutSectionContainer, workoutsError, workoutsErrorIcon,
          workoutsErrorSubtitle, workoutsErrorTitle);
    }
    // getResourceName turns the int id into its package-qualified name, so the exception message
    // identifies the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
