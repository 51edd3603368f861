/*
 * Gives typed access to the layout_single_select_filter_item layout, a ConstraintLayout holding a
 * CheckBox and a text view. Both inflate overloads inflate that layout and pass its root to bind.
 * bind finds selectIcon and then tvItem by id and wraps them with the root in a new binding, or
 * throws an error naming the first view it could not find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class LayoutSingleSelectFilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectIcon;

  @NonNull
  public final AppCompatTextView tvItem;

  private LayoutSingleSelectFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox selectIcon, @NonNull AppCompatTextView tvItem) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleSelectFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root gets no layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleSelectFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only supplies layout parameters; whether the view
    // is added is decided by attachToParent below.
    View root = inflater.inflate(R.layout.layout_single_select_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleSelectFilterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // selectIcon is checked before tvItem, so when both are missing the error names selectIcon.
    missingId: {
      id = R.id.selectIcon;
      CheckBox selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.tvItem;
      AppCompatTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutSingleSelectFilterItemBinding((ConstraintLayout) rootView, selectIcon,
          tvItem);
    }
    // Resolves the id of the first missing view to its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
