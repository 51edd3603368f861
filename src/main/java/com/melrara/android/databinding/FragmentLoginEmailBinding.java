/*
 * Builds typed access to the views of the fragment_login_email layout, which holds two text-entry
 * fields with their TextInputLayout wrappers, one button and four text views. Either inflate
 * overload produces the view tree and hands it to bind, which looks up each required child by id
 * and fails on the first one it cannot find. bind can also be called directly on a tree that is
 * already inflated. The resulting object keeps the root and nine child references in final fields
 * that the private constructor sets once.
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

public final class FragmentLoginEmailBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object that was passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSingIn;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextView landingForgotUsernameTextView;

  @NonNull
  public final TextView landingResetPasswordTextView;

  @NonNull
  public final TextView landingSignInClubTextView;

  @NonNull
  public final AppCompatTextView landingSignInTextView;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilUsername;

  /**
   * Private so that instances come only from bind, after every reference has been checked to be
   * non-null.
   */
  private FragmentLoginEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSingIn, @NonNull AppCompatEditText etPassword,
      @NonNull TextInputEditText etUsername, @NonNull TextView landingForgotUsernameTextView,
      @NonNull TextView landingResetPasswordTextView, @NonNull TextView landingSignInClubTextView,
      @NonNull AppCompatTextView landingSignInTextView, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilUsername) {
    this.rootView = rootView;
    this.btnSingIn = btnSingIn;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.landingForgotUsernameTextView = landingForgotUsernameTextView;
    this.landingResetPasswordTextView = landingResetPasswordTextView;
    this.landingSignInClubTextView = landingSignInClubTextView;
    this.landingSignInTextView = landingSignInTextView;
    this.tilPassword = tilPassword;
    this.tilUsername = tilUsername;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent is passed only so the root receives layout
    // params that suit it, and attaching is done separately below if requested.
    View root = inflater.inflate(R.layout.fragment_login_email, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order; reaching the end of the block means all nine views exist, and
    // any break drops to the exception after it.
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the view that
      // was not found.
      id = R.id.btn_sing_in;
      // findChildViewById searches the descendants of rootView and does not match rootView itself.
      AppCompatButton btnSingIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSingIn == null) {
        break missingId;
      }

      id = R.id.etPassword;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUsername;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.landingForgotUsernameTextView;
      TextView landingForgotUsernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingForgotUsernameTextView == null) {
        break missingId;
      }

      id = R.id.landingResetPasswordTextView;
      TextView landingResetPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingResetPasswordTextView == null) {
        break missingId;
      }

      id = R.id.landingSignInClubTextView;
      TextView landingSignInClubTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingSignInClubTextView == null) {
        break missingId;
      }

      id = R.id.landingSignInTextView;
      AppCompatTextView landingSignInTextView = ViewBindings.findChildViewById(rootView, id);
      if (landingSignInTextView == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilUsername;
      TextInputLayout tilUsername = ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      // This cast throws ClassCastException instead of the missing-view exception if the root of
      // the tree is not a ConstraintLayout.
      return new FragmentLoginEmailBinding((ConstraintLayout) rootView, btnSingIn, etPassword,
          etUsername, landingForgotUsernameTextView, landingResetPasswordTextView,
          landingSignInClubTextView, landingSignInTextView, tilPassword, tilUsername);
    }
    // getResourceName gives the package:type/entry form; for example, if btn_sing_in is found but
    // etPassword is not, id holds R.id.etPassword and the message ends with its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
