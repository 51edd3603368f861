/*
 * Connects the select-workout screen's layout to typed fields, so callers reach its views without
 * looking up IDs themselves. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated view to bind. Either way, bind looks up every required
 * child by ID, wraps the top bar's subtree in its own nested binding, and builds one instance that
 * holds all of them. If any required child is absent, no instance is created and an exception
 * names the first missing ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

/**
 * An instance is a fixed set of references taken once at bind time. Its fields never change
 * afterwards, so replacing a view in the hierarchy later leaves a stale reference here.
 */
public final class FragmentSelectWorkoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object that was handed to bind,
   * cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Typed as plain View, so callers must cast it themselves before they can use any subclass
   * methods.
   */
  @NonNull
  public final View emptyNoMoreItemsView;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together
   * rather than holding them as children.
   */
  @NonNull
  public final Group filteredElementsError;

  @NonNull
  public final AppCompatImageView filteredElementsErrorIcon;

  @NonNull
  public final TextView filteredElementsErrorSubtitle;

  @NonNull
  public final TextView filteredElementsErrorTitle;

  @NonNull
  public final RecyclerView filteredElementsRV;

  @NonNull
  public final LottieAnimationView loadMorePlaceHolder;

  @NonNull
  public final LinearLayout loadingContentIndicator;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final AppCompatButton noFilteredElementsCTA;

  @NonNull
  public final Group noFilteredElementsResults;

  @NonNull
  public final TextView noFilteredElementsSubTitle;

  @NonNull
  public final TextView noFilteredElementsTitle;

  @NonNull
  public final AppCompatButton replaceCta;

  /**
   * A nested binding rather than a view. Its own fields give access to the top bar's children, and
   * its getRoot returns the view found under R.id.topBarLayout.
   */
  @NonNull
  public final WorkoutsTopBarLayoutBinding topBarLayout;

  /**
   * Private, so bind is the only way to create an instance. Because bind returns only after every
   * lookup succeeds, no field can be null.
   */
  private FragmentSelectWorkoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout contentContainer,
      @NonNull View emptyNoMoreItemsView, @NonNull Group filteredElementsError,
      @NonNull AppCompatImageView filteredElementsErrorIcon,
      @NonNull TextView filteredElementsErrorSubtitle, @NonNull TextView filteredElementsErrorTitle,
      @NonNull RecyclerView filteredElementsRV, @NonNull LottieAnimationView loadMorePlaceHolder,
      @NonNull LinearLayout loadingContentIndicator, @NonNull ProgressBar loadingIndicator,
      @NonNull AppCompatButton noFilteredElementsCTA, @NonNull Group noFilteredElementsResults,
      @NonNull TextView noFilteredElementsSubTitle, @NonNull TextView noFilteredElementsTitle,
      @NonNull AppCompatButton replaceCta, @NonNull WorkoutsTopBarLayoutBinding topBarLayout) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.contentContainer = contentContainer;
    this.emptyNoMoreItemsView = emptyNoMoreItemsView;
    this.filteredElementsError = filteredElementsError;
    this.filteredElementsErrorIcon = filteredElementsErrorIcon;
    this.filteredElementsErrorSubtitle = filteredElementsErrorSubtitle;
    this.filteredElementsErrorTitle = filteredElementsErrorTitle;
    this.filteredElementsRV = filteredElementsRV;
    this.loadMorePlaceHolder = loadMorePlaceHolder;
    this.loadingContentIndicator = loadingContentIndicator;
    this.loadingIndicator = loadingIndicator;
    this.noFilteredElementsCTA = noFilteredElementsCTA;
    this.noFilteredElementsResults = noFilteredElementsResults;
    this.noFilteredElementsSubTitle = noFilteredElementsSubTitle;
    this.noFilteredElementsTitle = noFilteredElementsTitle;
    this.replaceCta = replaceCta;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout_ attributes on the layout's root element are not
    // turned into layout params, because LayoutInflater needs a parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here, even when the caller wants attaching. With true, LayoutInflater
    // would return the parent instead of the inflated root, and bind would then search the wrong
    // view and cast the parent to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_select_workout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectWorkoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step assigns id before its lookup, so when a break leaves this block, id still holds
    // the ID that failed. For example, if every view through loadingContentIndicator is found but
    // loadingIndicator is not, id equals R.id.loadingIndicator when the error is built.
    missingId: {
      id = R.id.bottomBarrier;
      // The lookup returns a generic type, so a view that has the right ID but the wrong class
      // fails with a ClassCastException here rather than with the missing-view error.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyNoMoreItemsView;
      View emptyNoMoreItemsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyNoMoreItemsView == null) {
        break missingId;
      }

      id = R.id.filteredElementsError;
      Group filteredElementsError = ViewBindings.findChildViewById(rootView, id);
      if (filteredElementsError == null) {
        break missingId;
      }

      id = R.id.filteredElementsErrorIcon;
      AppCompatImageView filteredElementsErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (filteredElementsErrorIcon == null) {
        break missingId;
      }

      id = R.id.filteredElementsErrorSubtitle;
      TextView filteredElementsErrorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (filteredElementsErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.filteredElementsErrorTitle;
      TextView filteredElementsErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (filteredElementsErrorTitle == null) {
        break missingId;
      }

      id = R.id.filteredElementsRV;
      RecyclerView filteredElementsRV = ViewBindings.findChildViewById(rootView, id);
      if (filteredElementsRV == null) {
        break missingId;
      }

      id = R.id.loadMorePlaceHolder;
      LottieAnimationView loadMorePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (loadMorePlaceHolder == null) {
        break missingId;
      }

      id = R.id.loadingContentIndicator;
      LinearLayout loadingContentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingContentIndicator == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.noFilteredElementsCTA;
      AppCompatButton noFilteredElementsCTA = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredElementsCTA == null) {
        break missingId;
      }

      id = R.id.noFilteredElementsResults;
      Group noFilteredElementsResults = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredElementsResults == null) {
        break missingId;
      }

      id = R.id.noFilteredElementsSubTitle;
      TextView noFilteredElementsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredElementsSubTitle == null) {
        break missingId;
      }

      id = R.id.noFilteredElementsTitle;
      TextView noFilteredElementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noFilteredElementsTitle == null) {
        break missingId;
      }

      id = R.id.replaceCta;
      AppCompatButton replaceCta = ViewBindings.findChildViewById(rootView, id);
      if (replaceCta == null) {
        break missingId;
      }

      id = R.id.topBarLayout;
      // The top bar is found as a plain View and then handed to its own bind. That call applies
      // the same missing-view check to the top bar's children and can throw before this binding is
      // built.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      WorkoutsTopBarLayoutBinding binding_topBarLayout = WorkoutsTopBarLayoutBinding.bind(topBarLayout);

      // The cast assumes the inflated layout's root is a CoordinatorLayout. A view of another type
      // passed to bind fails here, after all child lookups have passed.
      return new FragmentSelectWorkoutBinding((CoordinatorLayout) rootView, bottomBarrier,
          contentContainer, emptyNoMoreItemsView, filteredElementsError, filteredElementsErrorIcon,
          filteredElementsErrorSubtitle, filteredElementsErrorTitle, filteredElementsRV,
          loadMorePlaceHolder, loadingContentIndicator, loadingIndicator, noFilteredElementsCTA,
          noFilteredElementsResults, noFilteredElementsSubTitle, noFilteredElementsTitle,
          replaceCta, binding_topBarLayout);
    }
    // getResourceName returns the full "package:type/entry" form, so the message names the view.
    // It would throw if id were not a resource of this app.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with null fields, keeps the @NonNull promise on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
