/*
 * Binds the dialog_update_modal layout: a ConstraintLayout root with a continue button, a
 * guideline, an image view and three text views. inflate produces the view tree and passes it to
 * bind. bind resolves the six children in a fixed order, casts the root and constructs the
 * binding. A caller with an existing view skips inflation and calls bind directly. A missing child
 * stops the process with an exception naming that child's resource ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class DialogUpdateModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * A ConstraintLayout Guideline positions other views and draws nothing. It still has to exist
   * under this ID, or bind fails.
   */
  @NonNull
  public final Guideline dialogUpdateModalVerGl35;

  @NonNull
  public final AppCompatImageView ivShieldAndLock;

  /**
   * Bound as an AppCompatTextView, so the view with ID iv_update must be a text view class, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView ivUpdate;

  @NonNull
  public final AppCompatTextView tvBody;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogUpdateModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull Guideline dialogUpdateModalVerGl35,
      @NonNull AppCompatImageView ivShieldAndLock, @NonNull AppCompatTextView ivUpdate,
      @NonNull AppCompatTextView tvBody, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.dialogUpdateModalVerGl35 = dialogUpdateModalVerGl35;
    this.ivShieldAndLock = ivShieldAndLock;
    this.ivUpdate = ivUpdate;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root is returned without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the layout root is returned. If attachToParent is true, the
    // following addView requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateModalBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // Order decides the reported ID. If btn_continue and tv_title are both absent, the break
      // happens here with id equal to R.id.btn_continue.
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dialogUpdateModalVerGl35;
      Guideline dialogUpdateModalVerGl35 = ViewBindings.findChildViewById(rootView, id);
      if (dialogUpdateModalVerGl35 == null) {
        break missingId;
      }

      id = R.id.iv_shield_and_lock;
      AppCompatImageView ivShieldAndLock = ViewBindings.findChildViewById(rootView, id);
      if (ivShieldAndLock == null) {
        break missingId;
      }

      id = R.id.iv_update;
      AppCompatTextView ivUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.tv_body;
      AppCompatTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six children were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogUpdateModalBinding((ConstraintLayout) rootView, btnContinue,
          dialogUpdateModalVerGl35, ivShieldAndLock, ivUpdate, tvBody, tvTitle);
    }
    // The name comes from the ID still held in id at the break, so the message points to exactly
    // one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
