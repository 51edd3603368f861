/*
 * Binds the fragment_validate_membership layout, whose root must be a ConstraintLayout, to typed
 * fields: an AppCompatButton, two TextInputLayouts, a TextInputEditText, an AppCompatEditText and
 * two TextViews. The inflate overloads create the view tree and hand it to bind, which looks up
 * seven required child ids in a fixed order and constructs the binding only when all are present,
 * otherwise throwing a NullPointerException that names the first absent id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

/**
 * All seven view fields are public final and set once by the private constructor, so they can be
 * read directly but never reassigned.
 */
public final class FragmentValidateMembershipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final TextInputEditText validateYourMembershipMemberDateTextView;

  @NonNull
  public final TextInputLayout validateYourMembershipMemberDateTextViewLayout;

  @NonNull
  public final AppCompatEditText validateYourMembershipMemberNumberEditText;

  @NonNull
  public final TextView validateYourMembershipMemberNumberTextView;

  @NonNull
  public final TextInputLayout validateYourMembershipMemberTextInputLayout;

  @NonNull
  public final TextView validateYourMembershipTitleView;

  /**
   * Private so that bind is the only caller, which guarantees each argument has passed its null
   * check.
   */
  private FragmentValidateMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext,
      @NonNull TextInputEditText validateYourMembershipMemberDateTextView,
      @NonNull TextInputLayout validateYourMembershipMemberDateTextViewLayout,
      @NonNull AppCompatEditText validateYourMembershipMemberNumberEditText,
      @NonNull TextView validateYourMembershipMemberNumberTextView,
      @NonNull TextInputLayout validateYourMembershipMemberTextInputLayout,
      @NonNull TextView validateYourMembershipTitleView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.validateYourMembershipMemberDateTextView = validateYourMembershipMemberDateTextView;
    this.validateYourMembershipMemberDateTextViewLayout = validateYourMembershipMemberDateTextViewLayout;
    this.validateYourMembershipMemberNumberEditText = validateYourMembershipMemberNumberEditText;
    this.validateYourMembershipMemberNumberTextView = validateYourMembershipMemberNumberTextView;
    this.validateYourMembershipMemberTextInputLayout = validateYourMembershipMemberTextInputLayout;
    this.validateYourMembershipTitleView = validateYourMembershipTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root itself; the
    // parent, when given, only supplies layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_validate_membership, parent, false);
    // A true attachToParent calls addView on parent, so callers passing true must also pass a
    // non-null container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateMembershipBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order sets which id is reported: with btnNext present but both the date field and
      // the title view absent, the message names validateYourMembershipMemberDateTextView.
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipMemberDateTextView;
      // The declared TextInputEditText type casts the lookup result, so a view under this id of
      // another class throws ClassCastException instead of reaching the missing-view message.
      TextInputEditText validateYourMembershipMemberDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipMemberDateTextView == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipMemberDateTextViewLayout;
      TextInputLayout validateYourMembershipMemberDateTextViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipMemberDateTextViewLayout == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipMemberNumberEditText;
      AppCompatEditText validateYourMembershipMemberNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipMemberNumberEditText == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipMemberNumberTextView;
      TextView validateYourMembershipMemberNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipMemberNumberTextView == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipMemberTextInputLayout;
      TextInputLayout validateYourMembershipMemberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipMemberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.validateYourMembershipTitleView;
      TextView validateYourMembershipTitleView = ViewBindings.findChildViewById(rootView, id);
      if (validateYourMembershipTitleView == null) {
        break missingId;
      }

      // Casting rootView happens only after all seven children are found, so a
      // non-ConstraintLayout root with complete children fails here with ClassCastException.
      return new FragmentValidateMembershipBinding((ConstraintLayout) rootView, btnNext,
          validateYourMembershipMemberDateTextView, validateYourMembershipMemberDateTextViewLayout,
          validateYourMembershipMemberNumberEditText, validateYourMembershipMemberNumberTextView,
          validateYourMembershipMemberTextInputLayout, validateYourMembershipTitleView);
    }
    // Reached only through a break; getResourceName expands the integer id into its full resource
    // name so the exception text reads as the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
