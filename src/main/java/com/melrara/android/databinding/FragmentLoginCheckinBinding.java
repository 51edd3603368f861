/*
 * Binds the seven required views of the check-in login layout to final fields. inflate builds the
 * tree from R.layout.fragment_login_checkin and hands its root to bind. bind finds each child by
 * id in a fixed order and throws at the first one it cannot find; otherwise it passes them all to
 * the private constructor. The date-of-birth and member-code inputs are each bound as two separate
 * views, a TextInputLayout and an edit text.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melrara.android.R;

public final class FragmentLoginCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field and its id share the spelling btnSingIn. bind looks it up under exactly
   * R.id.btnSingIn, so renaming the field does not change which view is found.
   */
  @NonNull
  public final AppCompatButton btnSingIn;

  /**
   * Bound independently of tilDateOfBirth. bind does not check that this edit text actually sits
   * inside that layout.
   */
  @NonNull
  public final TextInputEditText etDateOfBirth;

  /**
   * Typed as AppCompatEditText, unlike etDateOfBirth, so it is found and stored as that plain
   * type.
   */
  @NonNull
  public final AppCompatEditText etMemberCode;

  /**
   * Looked up under R.id.find_my_number_text_view, the only snake-case id in this layout. The
   * field uses its camel-case form.
   */
  @NonNull
  public final TextView findMyNumberTextView;

  @NonNull
  public final TextInputLayout tilDateOfBirth;

  @NonNull
  public final TextInputLayout tilMemberCode;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * tilDateOfBirth and tilMemberCode share the TextInputLayout type, so swapping them here or in
   * the call at the end of bind would compile and bind the wrong layouts.
   */
  private FragmentLoginCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSingIn, @NonNull TextInputEditText etDateOfBirth,
      @NonNull AppCompatEditText etMemberCode, @NonNull TextView findMyNumberTextView,
      @NonNull TextInputLayout tilDateOfBirth, @NonNull TextInputLayout tilMemberCode,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSingIn = btnSingIn;
    this.etDateOfBirth = etDateOfBirth;
    this.etMemberCode = etMemberCode;
    this.findMyNumberTextView = findMyNumberTextView;
    this.tilDateOfBirth = tilDateOfBirth;
    this.tilMemberCode = tilMemberCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind receives the layout's root rather than the parent.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCheckinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If several views are absent, only the first in this order is reported. For example, with
    // both btnSingIn and tvTitle absent, the message names btnSingIn.
    missingId: {
      id = R.id.btnSingIn;
      AppCompatButton btnSingIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSingIn == null) {
        break missingId;
      }

      id = R.id.etDateOfBirth;
      TextInputEditText etDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }

      id = R.id.etMemberCode;
      AppCompatEditText etMemberCode = ViewBindings.findChildViewById(rootView, id);
      if (etMemberCode == null) {
        break missingId;
      }

      id = R.id.find_my_number_text_view;
      TextView findMyNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (findMyNumberTextView == null) {
        break missingId;
      }

      id = R.id.tilDateOfBirth;
      TextInputLayout tilDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (tilDateOfBirth == null) {
        break missingId;
      }

      id = R.id.tilMemberCode;
      TextInputLayout tilMemberCode = ViewBindings.findChildViewById(rootView, id);
      if (tilMemberCode == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException instead of the missing-view message.
      return new FragmentLoginCheckinBinding((ConstraintLayout) rootView, btnSingIn, etDateOfBirth,
          etMemberCode, findMyNumberTextView, tilDateOfBirth, tilMemberCode, tvTitle);
    }
    // Reached only through a break. The id left in the variable is turned into its qualified
    // resource name, and the exception replaces any return value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
