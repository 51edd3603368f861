/*
 * Binds registration_help_bottomsheet_dialog to final fields for two text views and its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind looks up the
 * two text views by ID and throws a NullPointerException naming the first one missing. The third
 * field is the root itself, so the same ConstraintLayout is exposed through both getRoot and
 * fragmentHistoryMenuBottom.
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

public final class RegistrationHelpBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customerServiceTextView;

  @NonNull
  public final TextView faqTextView;

  /**
   * Same object as rootView, never a separate child.
   */
  @NonNull
  public final ConstraintLayout fragmentHistoryMenuBottom;

  private RegistrationHelpBottomsheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customerServiceTextView, @NonNull TextView faqTextView,
      @NonNull ConstraintLayout fragmentHistoryMenuBottom) {
    this.rootView = rootView;
    this.customerServiceTextView = customerServiceTextView;
    this.faqTextView = faqTextView;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationHelpBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationHelpBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it below.
    View root = inflater.inflate(R.layout.registration_help_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationHelpBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.customerServiceTextView;
      TextView customerServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (customerServiceTextView == null) {
        break missingId;
      }

      id = R.id.faqTextView;
      TextView faqTextView = ViewBindings.findChildViewById(rootView, id);
      if (faqTextView == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so no ID check runs for it and it can
      // never cause the missing-view error; a root of another class throws ClassCastException
      // here.
      ConstraintLayout fragmentHistoryMenuBottom = (ConstraintLayout) rootView;

      return new RegistrationHelpBottomsheetDialogBinding((ConstraintLayout) rootView,
          customerServiceTextView, faqTextView, fragmentHistoryMenuBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
