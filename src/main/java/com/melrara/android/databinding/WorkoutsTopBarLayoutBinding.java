/*
 * Holds references to the views of the workouts top bar. Its root is an AppBarLayout whose
 * children include a collapsing toolbar, back and heart icons, a search input with its clear
 * button, filter and sort icons, a format filter label, a subtitle and a shimmer placeholder. The
 * inflate overloads read the top bar layout and pass its root to bind, which resolves all thirteen
 * children by id in a fixed order. Callers use the public fields directly, and getRoot returns the
 * AppBarLayout to place on a screen. A layout missing any listed view fails in bind with an
 * exception instead of giving a partial holder.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melrara.android.R;

public final class WorkoutsTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ShimmerFrameLayout filteredWorkoutsTitleShimmer;

  @NonNull
  public final ConstraintLayout filtersView;

  @NonNull
  public final ImageView iconFilter;

  @NonNull
  public final ImageView iconSort;

  /**
   * A ConstraintLayout Group holds no views itself. Setting its visibility changes every view the
   * layout references in it, so use it as a switch for those views, not as a parent to add
   * children to.
   */
  @NonNull
  public final Group searchBoxView;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView textFormatFilter;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatImageView toolbarBackButton;

  @NonNull
  public final AppCompatImageView toolbarHeartIcon;

  private WorkoutsTopBarLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ShimmerFrameLayout filteredWorkoutsTitleShimmer,
      @NonNull ConstraintLayout filtersView, @NonNull ImageView iconFilter,
      @NonNull ImageView iconSort, @NonNull Group searchBoxView, @NonNull ImageView searchClear,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView textFormatFilter, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatImageView toolbarBackButton, @NonNull AppCompatImageView toolbarHeartIcon) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.filteredWorkoutsTitleShimmer = filteredWorkoutsTitleShimmer;
    this.filtersView = filtersView;
    this.iconFilter = iconFilter;
    this.iconSort = iconSort;
    this.searchBoxView = searchBoxView;
    this.searchClear = searchClear;
    this.searchInput = searchInput;
    this.subtitle = subtitle;
    this.textFormatFilter = textFormatFilter;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarHeartIcon = toolbarHeartIcon;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and gets no layout params from a container.
   */
  @NonNull
  public static WorkoutsTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutsTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens next through addView, and attachToParent set to true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.workouts_top_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutsTopBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so on a break the error names the view
    // that failed. Lookups stop at the first gap. For example, with iconSort and toolbar both
    // absent, the message names iconSort only.
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.filteredWorkoutsTitleShimmer;
      ShimmerFrameLayout filteredWorkoutsTitleShimmer = ViewBindings.findChildViewById(rootView, id);
      if (filteredWorkoutsTitleShimmer == null) {
        break missingId;
      }

      id = R.id.filtersView;
      ConstraintLayout filtersView = ViewBindings.findChildViewById(rootView, id);
      if (filtersView == null) {
        break missingId;
      }

      id = R.id.iconFilter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      id = R.id.iconSort;
      ImageView iconSort = ViewBindings.findChildViewById(rootView, id);
      if (iconSort == null) {
        break missingId;
      }

      id = R.id.searchBoxView;
      Group searchBoxView = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxView == null) {
        break missingId;
      }

      id = R.id.searchClear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.textFormatFilter;
      AppCompatTextView textFormatFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFormatFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBackButton;
      AppCompatImageView toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbarHeartIcon;
      AppCompatImageView toolbarHeartIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeartIcon == null) {
        break missingId;
      }

      // The root itself must be an AppBarLayout; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new WorkoutsTopBarLayoutBinding((AppBarLayout) rootView, collapsingToolbar,
          filteredWorkoutsTitleShimmer, filtersView, iconFilter, iconSort, searchBoxView,
          searchClear, searchInput, subtitle, textFormatFilter, toolbar, toolbarBackButton,
          toolbarHeartIcon);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
