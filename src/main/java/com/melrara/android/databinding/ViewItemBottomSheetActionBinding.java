/*
 * Wraps the view_item_bottom_sheet_action layout, giving typed access to its icon and text. Both
 * inflate methods route through bind, which finds icon_action and then text_action under the root.
 * bind then casts the root to ConstraintLayout for getRoot, and throws a NullPointerException with
 * the resource name of the first id it cannot find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewItemBottomSheetActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The icon of the item.
   */
  @NonNull
  public final ImageView iconAction;

  /**
   * The text of the item.
   */
  @NonNull
  public final TextView textAction;

  private ViewItemBottomSheetActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconAction, @NonNull TextView textAction) {
    this.rootView = rootView;
    this.iconAction = iconAction;
    this.textAction = textAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemBottomSheetActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemBottomSheetActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does that, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_bottom_sheet_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemBottomSheetActionBinding bind(@NonNull View rootView) {
    // Updated before each lookup. getResourceName below turns the last value into a readable name,
    // such as the one for text_action when only the icon was found.
    int id;
    missingId: {
      id = R.id.icon_action;
      ImageView iconAction = ViewBindings.findChildViewById(rootView, id);
      if (iconAction == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      return new ViewItemBottomSheetActionBinding((ConstraintLayout) rootView, iconAction,
          textAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
