/*
 * Binds the actions menu bottom sheet layout: a ConstraintLayout root holding a RecyclerView of
 * actions and a title TextView. Each inflate overload creates the tree and passes the root to
 * bind. bind resolves both children before building the binding, whose fields never change
 * afterwards.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class BottomSheetDialogActionsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerActions;

  @NonNull
  public final TextView textTitle;

  private BottomSheetDialogActionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerActions, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.recyclerActions = recyclerActions;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogActionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogActionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only supplies layout params here. Attaching happens separately below, so
    // the root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_actions_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogActionsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids are referenced by their layout names, recycler_actions and text_title, which differ
      // from the camelCase field names.
      id = R.id.recycler_actions;
      RecyclerView recyclerActions = ViewBindings.findChildViewById(rootView, id);
      // On a miss, the block is left at once. If recycler_actions is absent, text_title is never
      // looked up and the message names recycler_actions.
      if (recyclerActions == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new BottomSheetDialogActionsMenuBinding((ConstraintLayout) rootView, recyclerActions,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
