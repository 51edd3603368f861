/*
 * Binds the bottom_sheet_dialog_ccs_barrier layout, a ConstraintLayout root holding a ComposeView,
 * a close image and a top indicator view. Each inflate overload builds the tree and hands its root
 * to bind. bind resolves the three children by id, throws on the first that is missing, and
 * otherwise returns a binding whose fields never change.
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

public final class BottomSheetDialogCcsBarrierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view hierarchy. Nothing in this class
   * sets that content; it only keeps the reference.
   */
  @NonNull
  public final ComposeView barrierComposeView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Declared as plain View, so whatever view class carries this id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View topIndicatorView;

  private BottomSheetDialogCcsBarrierBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView barrierComposeView, @NonNull AppCompatImageView ivClose,
      @NonNull View topIndicatorView) {
    this.rootView = rootView;
    this.barrierComposeView = barrierComposeView;
    this.ivClose = ivClose;
    this.topIndicatorView = topIndicatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogCcsBarrierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogCcsBarrierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root, which bind needs; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_ccs_barrier, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogCcsBarrierBinding bind(@NonNull View rootView) {
    int id;
    // The order barrierComposeView, ivClose, topIndicatorView decides which id is reported when
    // several are missing. Only the first miss is named.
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

      id = R.id.topIndicatorView;
      View topIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (topIndicatorView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new BottomSheetDialogCcsBarrierBinding((ConstraintLayout) rootView,
          barrierComposeView, ivClose, topIndicatorView);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
