/*
 * Binds the dialog_update_account_information layout and exposes its email and phone inputs, their
 * TextInputLayouts, an error text, a progress bar, a save button and a title as typed fields.
 * inflate creates the ConstraintLayout tree, and bind then resolves all eight children by ID in
 * declaration order. The object is constructed only after every lookup succeeds, so a returned
 * binding never has a null field. Callers holding a view inflated elsewhere use bind alone. A
 * failed lookup throws before any binding exists.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class DialogUpdateAccountInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material TextInputEditText. The view under this ID must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText confirmEmailEditText;

  /**
   * Declared as AppCompatEditText, unlike the email field, so TextInputEditText-specific methods
   * are not available through this field.
   */
  @NonNull
  public final AppCompatEditText confirmPhoneNumberEditText;

  /**
   * Held separately from the edit text it wraps. bind requires both, so removing either one from
   * the layout makes bind fail.
   */
  @NonNull
  public final TextInputLayout dialogEmailTextInputLayout;

  @NonNull
  public final AppCompatTextView dialogErrorTextView;

  @NonNull
  public final TextInputLayout dialogPhoneNumberTextInputLayout;

  @NonNull
  public final ProgressBar dialogProgressBar;

  @NonNull
  public final AppCompatButton dialogSaveButton;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  private DialogUpdateAccountInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText confirmEmailEditText,
      @NonNull AppCompatEditText confirmPhoneNumberEditText,
      @NonNull TextInputLayout dialogEmailTextInputLayout,
      @NonNull AppCompatTextView dialogErrorTextView,
      @NonNull TextInputLayout dialogPhoneNumberTextInputLayout,
      @NonNull ProgressBar dialogProgressBar, @NonNull AppCompatButton dialogSaveButton,
      @NonNull AppCompatTextView dialogTitleTv) {
    this.rootView = rootView;
    this.confirmEmailEditText = confirmEmailEditText;
    this.confirmPhoneNumberEditText = confirmPhoneNumberEditText;
    this.dialogEmailTextInputLayout = dialogEmailTextInputLayout;
    this.dialogErrorTextView = dialogErrorTextView;
    this.dialogPhoneNumberTextInputLayout = dialogPhoneNumberTextInputLayout;
    this.dialogProgressBar = dialogProgressBar;
    this.dialogSaveButton = dialogSaveButton;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAccountInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAccountInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the return value the layout root. Attaching, when
    // requested, happens next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_update_account_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAccountInformationBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out with its ID kept for the error below.
    int id;
    missingId: {
      // At the break, id holds the first ID whose lookup returned null. Reordering these steps
      // therefore changes which view the exception names when more than one is missing.
      id = R.id.confirmEmailEditText;
      TextInputEditText confirmEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailEditText == null) {
        break missingId;
      }

      id = R.id.confirmPhoneNumberEditText;
      AppCompatEditText confirmPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.dialogEmailTextInputLayout;
      TextInputLayout dialogEmailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogEmailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.dialogErrorTextView;
      AppCompatTextView dialogErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogErrorTextView == null) {
        break missingId;
      }

      id = R.id.dialogPhoneNumberTextInputLayout;
      TextInputLayout dialogPhoneNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoneNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.dialogProgressBar;
      ProgressBar dialogProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogProgressBar == null) {
        break missingId;
      }

      id = R.id.dialogSaveButton;
      AppCompatButton dialogSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogSaveButton == null) {
        break missingId;
      }

      // The resource ID is the underscore name dialog_title_tv, while the field is dialogTitleTv.
      // A rename in the layout changes this constant and must be matched here.
      id = R.id.dialog_title_tv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // ConstraintLayout; otherwise it throws ClassCastException, which the missing-view path does
      // not catch.
      return new DialogUpdateAccountInformationBinding((ConstraintLayout) rootView,
          confirmEmailEditText, confirmPhoneNumberEditText, dialogEmailTextInputLayout,
          dialogErrorTextView, dialogPhoneNumberTextInputLayout, dialogProgressBar,
          dialogSaveButton, dialogTitleTv);
    }
    // Converts the int ID to its resource name for the message. For example, a missing save button
    // is reported in its package:id/dialogSaveButton form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
