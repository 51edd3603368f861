/*
 * Holds typed references to the views of R.layout.view_filter_button_done_constraint, whose root
 * is a ConstraintLayout also exposed as doneFooter. The inflate overloads create the tree and hand
 * the root to bind. bind searches beneath the root for every other field's id in declaration order
 * and casts the root for doneFooter. It throws a NullPointerException naming the first id it
 * cannot find. Alongside text and layout views the tree holds a ConstraintLayout Group and a
 * LottieAnimationView, and both must be present for bind to succeed.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class ViewFilterButtonDoneConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility inside a ConstraintLayout applies to the
   * views it references, since it contains no children itself.
   */
  @NonNull
  public final Group bottomResetElements;

  /**
   * Same object as rootView: bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout doneFooter;

  /**
   * Declared as an AppCompatTextView, so it is a text view despite its field name.
   */
  @NonNull
  public final AppCompatTextView filterBottomButton;

  /**
   * Typed as a plain View, so it carries no text or child methods.
   */
  @NonNull
  public final View filterBottomDivider;

  @NonNull
  public final FrameLayout filterBottomLayout;

  @NonNull
  public final TextView filterReset;

  /**
   * A LottieAnimationView from the Lottie library; bind requires it to exist just like the plain
   * views.
   */
  @NonNull
  public final LottieAnimationView filterResultsProgress;

  @NonNull
  public final TextView filteredResultCount;

  @NonNull
  public final AppCompatTextView resultsUpdated;

  @NonNull
  public final FrameLayout resultsUpdatedLayout;

  /**
   * Private, so instances come only from bind after all lookups have succeeded.
   */
  private ViewFilterButtonDoneConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomResetElements, @NonNull ConstraintLayout doneFooter,
      @NonNull AppCompatTextView filterBottomButton, @NonNull View filterBottomDivider,
      @NonNull FrameLayout filterBottomLayout, @NonNull TextView filterReset,
      @NonNull LottieAnimationView filterResultsProgress, @NonNull TextView filteredResultCount,
      @NonNull AppCompatTextView resultsUpdated, @NonNull FrameLayout resultsUpdatedLayout) {
    this.rootView = rootView;
    this.bottomResetElements = bottomResetElements;
    this.doneFooter = doneFooter;
    this.filterBottomButton = filterBottomButton;
    this.filterBottomDivider = filterBottomDivider;
    this.filterBottomLayout = filterBottomLayout;
    this.filterReset = filterReset;
    this.filterResultsProgress = filterResultsProgress;
    this.filteredResultCount = filteredResultCount;
    this.resultsUpdated = resultsUpdated;
    this.resultsUpdatedLayout = resultsUpdatedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterButtonDoneConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterButtonDoneConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while bind
    // still receives this layout's own root.
    View root = inflater.inflate(R.layout.view_filter_button_done_constraint, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterButtonDoneConstraintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomResetElements;
      Group bottomResetElements = ViewBindings.findChildViewById(rootView, id);
      if (bottomResetElements == null) {
        break missingId;
      }

      // Cast after bottomResetElements was found but before the other lookups. A missing
      // bottomResetElements is reported as a NullPointerException first; otherwise a root that is
      // not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout doneFooter = (ConstraintLayout) rootView;

      id = R.id.filterBottomButton;
      AppCompatTextView filterBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomButton == null) {
        break missingId;
      }

      id = R.id.filterBottomDivider;
      // Any View subclass fits the View-typed local, so this lookup can fail only when the id is
      // absent, never on type.
      View filterBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomDivider == null) {
        break missingId;
      }

      id = R.id.filterBottomLayout;
      FrameLayout filterBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomLayout == null) {
        break missingId;
      }

      id = R.id.filterReset;
      TextView filterReset = ViewBindings.findChildViewById(rootView, id);
      if (filterReset == null) {
        break missingId;
      }

      id = R.id.filterResultsProgress;
      LottieAnimationView filterResultsProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterResultsProgress == null) {
        break missingId;
      }

      id = R.id.filteredResultCount;
      TextView filteredResultCount = ViewBindings.findChildViewById(rootView, id);
      if (filteredResultCount == null) {
        break missingId;
      }

      id = R.id.resultsUpdated;
      AppCompatTextView resultsUpdated = ViewBindings.findChildViewById(rootView, id);
      if (resultsUpdated == null) {
        break missingId;
      }

      id = R.id.resultsUpdatedLayout;
      FrameLayout resultsUpdatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsUpdatedLayout == null) {
        break missingId;
      }

      // The root is cast again here and passed alongside doneFooter, so rootView and doneFooter
      // end up as the same object.
      return new ViewFilterButtonDoneConstraintBinding((ConstraintLayout) rootView,
          bottomResetElements, doneFooter, filterBottomButton, filterBottomDivider,
          filterBottomLayout, filterReset, filterResultsProgress, filteredResultCount,
          resultsUpdated, resultsUpdatedLayout);
    }
    // Reached only through a break. For example, if every view up to filterResultsProgress is
    // found but filteredResultCount is not, id is R.id.filteredResultCount and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
