/*
 * Holds typed references to the views of R.layout.view_filter_bottom_done, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind searches
 * for each field's id in declaration order and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewFilterBottomDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a RelativeLayout, so it offers container methods rather than Button ones despite
   * its field name.
   */
  @NonNull
  public final RelativeLayout filterBottomButton;

  @NonNull
  public final RelativeLayout filterBottomLayout;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvCancel;

  private ViewFilterBottomDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout filterBottomButton, @NonNull RelativeLayout filterBottomLayout,
      @NonNull AppCompatTextView tvButton, @NonNull AppCompatTextView tvCancel) {
    this.rootView = rootView;
    this.filterBottomButton = filterBottomButton;
    this.filterBottomLayout = filterBottomLayout;
    this.tvButton = tvButton;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBottomDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBottomDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent while bind
    // still receives this layout's own root.
    View root = inflater.inflate(R.layout.view_filter_bottom_done, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBottomDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filterBottomButton;
      RelativeLayout filterBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomButton == null) {
        break missingId;
      }

      id = R.id.filterBottomLayout;
      RelativeLayout filterBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvButton;
      AppCompatTextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here, after all four lookups have succeeded.
      return new ViewFilterBottomDoneBinding((ConstraintLayout) rootView, filterBottomButton,
          filterBottomLayout, tvButton, tvCancel);
    }
    // id holds the id that broke out of the block; for example, it is R.id.tvButton when
    // filterBottomButton and filterBottomLayout were found but tvButton was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
