/*
 * Wraps the bottom-sheet filter layout so callers get its views as typed fields instead of
 * repeated lookups. Either inflate overload inflates the layout and hands the root to bind, which
 * resolves the four required children in order and builds the object. bind can also be called
 * alone on a view inflated elsewhere. The included header is exposed as its own binding object.
 * All fields are final, so the view references are fixed once bind succeeds.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class BottomSheetDialogClassesAdvancedFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout filterBottomButton;

  @NonNull
  public final ViewFilterHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final AppCompatTextView tvButton;

  private BottomSheetDialogClassesAdvancedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout filterBottomButton, @NonNull ViewFilterHeaderBinding headerLayout,
      @NonNull RecyclerView recyclerFilters, @NonNull AppCompatTextView tvButton) {
    this.rootView = rootView;
    this.filterBottomButton = filterBottomButton;
    this.headerLayout = headerLayout;
    this.recyclerFilters = recyclerFilters;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogClassesAdvancedFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogClassesAdvancedFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // and the layout's own root is returned; the explicit addView below then attaches it, which
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_classes_advanced_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogClassesAdvancedFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the first child found
    // missing; the later children are not searched.
    missingId: {
      id = R.id.filterBottomButton;
      FrameLayout filterBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      ViewFilterHeaderBinding binding_headerLayout = ViewFilterHeaderBinding.bind(headerLayout);

      id = R.id.recycler_filters;
      RecyclerView recyclerFilters = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFilters == null) {
        break missingId;
      }

      id = R.id.tvButton;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetDialogClassesAdvancedFilterBinding((ConstraintLayout) rootView,
          filterBottomButton, binding_headerLayout, recyclerFilters, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
