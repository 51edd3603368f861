/*
 * Wraps the view_item_filter_header layout with typed fields for its header text and divider.
 * inflate expands the layout, attaches it only on request, and calls bind. bind finds text_header
 * and view_divider by id, casts the root to ConstraintLayout, and throws a NullPointerException
 * naming the first missing id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewItemFilterHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textHeader;

  /**
   * Typed as plain View, so any kind of view carrying the view_divider id satisfies the lookup.
   */
  @NonNull
  public final View viewDivider;

  private ViewItemFilterHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textHeader, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.textHeader = textHeader;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFilterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemFilterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters even though the view is not attached here.
    View root = inflater.inflate(R.layout.view_item_filter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFilterHeaderBinding bind(@NonNull View rootView) {
    // Holds the id in progress, so the message after a break names text_header if it is absent,
    // and otherwise view_divider.
    int id;
    missingId: {
      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ViewItemFilterHeaderBinding((ConstraintLayout) rootView, textHeader, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
