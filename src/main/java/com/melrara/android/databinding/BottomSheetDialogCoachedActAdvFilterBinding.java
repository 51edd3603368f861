/*
 * Inflates or binds the bottom_sheet_dialog_coached_act_adv_filter layout and exposes four of its
 * views, one of them as a nested binding rather than a plain view. bind looks the views up in a
 * fixed order and stops at the first id it cannot find, reporting it by resource name. The root
 * must be a ConstraintLayout.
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

public final class BottomSheetDialogCoachedActAdvFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout filterBottomButton;

  /**
   * Typed as the header's own binding, built in bind from the view with id header_layout, so the
   * header's children are reached through that binding's fields.
   */
  @NonNull
  public final ViewFilterHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerFilters;

  @NonNull
  public final AppCompatTextView tvButton;

  private BottomSheetDialogCoachedActAdvFilterBinding(@NonNull ConstraintLayout rootView,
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
  public static BottomSheetDialogCoachedActAdvFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogCoachedActAdvFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by hand, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_coached_act_adv_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogCoachedActAdvFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.filterBottomButton;
      FrameLayout filterBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // The header is first found as a plain View and then handed to ViewFilterHeaderBinding.bind;
      // any exception that call throws leaves this method before recycler_filters is looked up.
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

      // The nested binding is passed here in place of the raw header view found above.
      return new BottomSheetDialogCoachedActAdvFilterBinding((ConstraintLayout) rootView,
          filterBottomButton, binding_headerLayout, recyclerFilters, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first view in lookup order that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
