/*
 * Binds a form dialog with name and email input fields, their TextInputLayout wrappers, a title
 * and a next button, all under a ConstraintLayout root. inflate creates the view tree, optionally
 * attaches it, and hands the root to bind. bind resolves six children by id in the order of the
 * fields and returns a binding holding them. Any absent view aborts with an error naming it.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class DialogEmterNameAndEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  /**
   * The wrappers and the edit fields are looked up separately, so each one must carry its own id
   * in the layout.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; instances come only from bind once all six views have been found.
   */
  private DialogEmterNameAndEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etName, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etEmail = etEmail;
    this.etName = etName;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmterNameAndEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left unattached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmterNameAndEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, gives the root its LayoutParams without attaching it; attaching happens
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_emter_name_and_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmterNameAndEmailBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    // The block exits at the first null, so if both etName and tvTitle are missing the error names
    // etName, which is checked earlier.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups passed and throws
      // ClassCastException if the view given to bind has another type.
      return new DialogEmterNameAndEmailBinding((ConstraintLayout) rootView, btnNext, etEmail,
          etName, tilEmail, tilName, tvTitle);
    }
    // The message ends with the full resource name in the form package:id/etName, which points
    // directly at the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
