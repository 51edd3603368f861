/*
 * Holds typed references to the views of the fragment_filtered_elements layout under its
 * CoordinatorLayout root, including three Group views and a binding for the included top bar. The
 * inflate overloads create the view tree and hand its root to bind. bind looks up thirteen
 * required children in a fixed order and wraps the last one in WorkoutsTopBarLayoutBinding. It
 * throws with the resource name of the first missing view. Only when every lookup succeeds are the
 * references passed to the private constructor, and getRoot returns the root.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

/**
 * Instances come only from bind because the constructor is private, so every field is set and
 * non-null once an instance exists.
 */
public final class FragmentFilteredElementsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A Group is a View subclass found by ID like the other views, so bind fails if it is absent
   * from the layout.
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
  public final Group noCompletedElementsResults;

  @NonNull
  public final AppCompatImageView noCompletedElementsSubTitle;

  @NonNull
  public final TextView noCompletedElementsTitle;

  @NonNull
  public final AppCompatButton noFilteredElementsCTA;

  @NonNull
  public final Group noFilteredElementsResults;

  @NonNull
  public final TextView noFilteredElementsSubTitle;

  @NonNull
  public final TextView noFilteredElementsTitle;

  /**
   * Holds the binding of the included top bar rather than its raw view, and the bar's own views
   * are reached through it.
   */
  @NonNull
  public final WorkoutsTopBarLayoutBinding topBarLayout;

  /**
   * Stores each argument unchanged because bind has already ensured that none is null.
   */
  private FragmentFilteredElementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Group filteredElementsError,
      @NonNull AppCompatImageView filteredElementsErrorIcon,
      @NonNull TextView filteredElementsErrorSubtitle,
      @NonNull TextView filteredElementsErrorTitle, @NonNull RecyclerView filteredElementsRV,
      @NonNull Group noCompletedElementsResults,
      @NonNull AppCompatImageView noCompletedElementsSubTitle,
      @NonNull TextView noCompletedElementsTitle, @NonNull AppCompatButton noFilteredElementsCTA,
      @NonNull Group noFilteredElementsResults, @NonNull TextView noFilteredElementsSubTitle,
      @NonNull TextView noFilteredElementsTitle,
      @NonNull WorkoutsTopBarLayoutBinding topBarLayout) {
    this.rootView = rootView;
    this.filteredElementsError = filteredElementsError;
    this.filteredElementsErrorIcon = filteredElementsErrorIcon;
    this.filteredElementsErrorSubtitle = filteredElementsErrorSubtitle;
    this.filteredElementsErrorTitle = filteredElementsErrorTitle;
    this.filteredElementsRV = filteredElementsRV;
    this.noCompletedElementsResults = noCompletedElementsResults;
    this.noCompletedElementsSubTitle = noCompletedElementsSubTitle;
    this.noCompletedElementsTitle = noCompletedElementsTitle;
    this.noFilteredElementsCTA = noFilteredElementsCTA;
    this.noFilteredElementsResults = noFilteredElementsResults;
    this.noFilteredElementsSubTitle = noFilteredElementsSubTitle;
    this.noFilteredElementsTitle = noFilteredElementsTitle;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilteredElementsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilteredElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the addView below. With attachToParent true and a null
    // parent, the call fails there with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_filtered_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception leaves the root already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFilteredElementsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that a break reports the view that just failed. The
      // error views, then the no-completed views, then the no-filtered views are checked in that
      // order.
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

      id = R.id.noCompletedElementsResults;
      Group noCompletedElementsResults = ViewBindings.findChildViewById(rootView, id);
      if (noCompletedElementsResults == null) {
        break missingId;
      }

      id = R.id.noCompletedElementsSubTitle;
      AppCompatImageView noCompletedElementsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCompletedElementsSubTitle == null) {
        break missingId;
      }

      id = R.id.noCompletedElementsTitle;
      TextView noCompletedElementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noCompletedElementsTitle == null) {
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

      // Checked last, so a missing top bar is reported only when every earlier view exists.
      id = R.id.topBarLayout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The include is wrapped only after its presence check. Anything thrown inside
      // WorkoutsTopBarLayoutBinding.bind propagates from here instead of reaching the message
      // below.
      WorkoutsTopBarLayoutBinding topBarLayoutBinding = WorkoutsTopBarLayoutBinding.bind(topBarLayout);

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new FragmentFilteredElementsBinding((CoordinatorLayout) rootView,
          filteredElementsError, filteredElementsErrorIcon, filteredElementsErrorSubtitle,
          filteredElementsErrorTitle, filteredElementsRV, noCompletedElementsResults,
          noCompletedElementsSubTitle, noCompletedElementsTitle, noFilteredElementsCTA,
          noFilteredElementsResults, noFilteredElementsSubTitle, noFilteredElementsTitle,
          topBarLayoutBinding);
    }
    // For example, "com.melrara.android:id/topBarLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with noFilteredElementsCTA and topBarLayout both absent, id is
    // R.id.noFilteredElementsCTA at the break, so only that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
