/*
 * Gives typed access to the views of the guest pass login layout: a title, body text, two edit
 * texts each inside its own TextInputLayout, and a continue button. Both inflate methods end in
 * bind, which resolves the seven children in order. bind returns a binding only if all seven
 * exist; otherwise it throws, naming the first missing id.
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

public final class FragmentGuestPassLoginBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type; any other root fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  /**
   * The edit texts and their TextInputLayout wrappers are bound separately because each has its
   * own id, and bind requires both.
   */
  @NonNull
  public final TextInputEditText etConfirmationCode;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputLayout tilConfirmationCode;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final AppCompatTextView tvBody;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentGuestPassLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull TextInputEditText etConfirmationCode,
      @NonNull TextInputEditText etLastName, @NonNull TextInputLayout tilConfirmationCode,
      @NonNull TextInputLayout tilLastName, @NonNull AppCompatTextView tvBody,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etConfirmationCode = etConfirmationCode;
    this.etLastName = etLastName;
    this.tilConfirmationCode = tilConfirmationCode;
    this.tilLastName = tilLastName;
    this.tvBody = tvBody;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestPassLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null when attachToParent is false; passing true with no parent fails at addView.
   */
  @NonNull
  public static FragmentGuestPassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so LayoutInflater can create matching layout params; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.fragment_guest_pass_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestPassLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return with id naming the missing view, so only the first
    // missing view in the order below is reported per call.
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etConfirmationCode;
      TextInputEditText etConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmationCode == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.tilConfirmationCode;
      TextInputLayout tilConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmationCode == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tvBody;
      AppCompatTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new FragmentGuestPassLoginBinding((ConstraintLayout) rootView, btnContinue,
          etConfirmationCode, etLastName, tilConfirmationCode, tilLastName, tvBody, tvTitle);
    }
    // Resolves the missing id to its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
