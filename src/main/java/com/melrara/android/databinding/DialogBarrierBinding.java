/*
 * Binds a dialog layout whose root is a ConstraintLayout holding a Compose host view and a close
 * image. inflate creates the layout, optionally attaches it to a parent, and passes the new root
 * to bind. bind finds both children by id and either builds the binding or throws naming the first
 * one it could not find.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogBarrierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located here; any Compose content must be set on it by the caller.
   */
  @NonNull
  public final ComposeView barrierComposeView;

  @NonNull
  public final AppCompatImageView ivClose;

  private DialogBarrierBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView barrierComposeView, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.barrierComposeView = barrierComposeView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be turned into LayoutParams, so whoever
    // adds getRoot() later decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand lets the parent supply LayoutParams for the root
    // while the new root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.dialog_barrier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBarrierBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.barrierComposeView;
      ComposeView barrierComposeView = ViewBindings.findChildViewById(rootView, id);
      if (barrierComposeView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // called on some other view.
      return new DialogBarrierBinding((ConstraintLayout) rootView, barrierComposeView, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
