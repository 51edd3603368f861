/*
 * Binds the modal bottom sheet layout. inflate builds modal_bottom_sheet, and bind finds the two
 * frame containers, the top indicator and the DashboardTopNavbar under the CoordinatorLayout root.
 * The root is also exposed as parentLayout, taken straight from the cast rather than looked up, so
 * it can never be the missing view. Lookups run in field order, and the first absent view is named
 * in a NullPointerException.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.view.DashboardTopNavbar;

public final class ModalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContainer;

  @NonNull
  public final FrameLayout bottomSheetFragmentContainer;

  /**
   * Same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final View topIndicatorView;

  @NonNull
  public final DashboardTopNavbar topNavBar;

  private ModalBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheetContainer,
      @NonNull FrameLayout bottomSheetFragmentContainer, @NonNull CoordinatorLayout parentLayout,
      @NonNull View topIndicatorView, @NonNull DashboardTopNavbar topNavBar) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetFragmentContainer = bottomSheetFragmentContainer;
    this.parentLayout = parentLayout;
    this.topIndicatorView = topIndicatorView;
    this.topNavBar = topNavBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the sheet stays detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the CoordinatorLayout itself. Adding it to parent afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.modal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the first required view that is missing, for the error message.
    int id;
    missingId: {
      id = R.id.bottomSheetContainer;
      FrameLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetFragmentContainer;
      FrameLayout bottomSheetFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFragmentContainer == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is the layout's CoordinatorLayout.
      // A root of another type throws ClassCastException at this cast.
      CoordinatorLayout parentLayout = (CoordinatorLayout) rootView;

      // These ids are snake_case while the fields are camelCase, so a missing view appears in the
      // message as, for example, package:id/top_nav_bar rather than topNavBar.
      id = R.id.top_indicator_view;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      id = R.id.top_nav_bar;
      DashboardTopNavbar topNavBar = ViewBindings.findChildViewById(rootView, id);
      if (topNavBar == null) {
        break missingId;
      }

      return new ModalBottomSheetBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          bottomSheetFragmentContainer, parentLayout, topIndicatorView, topNavBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
