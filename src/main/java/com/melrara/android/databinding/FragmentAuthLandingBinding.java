/*
 * Binds the fragment_auth_landing layout to typed fields: a ConstraintLayout root holding two text
 * views, three buttons and a media3 PlayerView. An instance is created either through the inflate
 * overloads, which build the tree and then delegate, or directly through bind for an existing
 * tree. bind checks the six children in a fixed order and leaves its labelled block at the first
 * miss, so id still names that child. Only a full set reaches the private constructor. The binding
 * only holds references, and it does not give the player view a player or configure it.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentAuthLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView authLandingAlreadyMemberText;

  @NonNull
  public final AppCompatButton authLandingGuestPassBtn;

  @NonNull
  public final AppCompatTextView authLandingMainText;

  @NonNull
  public final AppCompatButton authLandingSignInBtn;

  @NonNull
  public final AppCompatButton authLandingSignUpBtn;

  /**
   * The binding attaches no player to this view and sets none of its options; it only stores the
   * reference found in bind.
   */
  @NonNull
  public final PlayerView landingVideoPlayer;

  /**
   * Parameters follow the alphabetical field order, which is the order bind passes them in;
   * several share a type, so a swap would still compile.
   */
  private FragmentAuthLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView authLandingAlreadyMemberText,
      @NonNull AppCompatButton authLandingGuestPassBtn,
      @NonNull AppCompatTextView authLandingMainText,
      @NonNull AppCompatButton authLandingSignInBtn, @NonNull AppCompatButton authLandingSignUpBtn,
      @NonNull PlayerView landingVideoPlayer) {
    this.rootView = rootView;
    this.authLandingAlreadyMemberText = authLandingAlreadyMemberText;
    this.authLandingGuestPassBtn = authLandingGuestPassBtn;
    this.authLandingMainText = authLandingMainText;
    this.authLandingSignInBtn = authLandingSignInBtn;
    this.authLandingSignUpBtn = authLandingSignUpBtn;
    this.landingVideoPlayer = landingVideoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens on the next lines, so the
    // method can still return a binding over the inflated root rather than over the parent.
    View root = inflater.inflate(R.layout.fragment_auth_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLandingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Resource ids here are snake_case while fields are camelCase, e.g.
      // R.id.auth_landing_sign_in_btn feeds authLandingSignInBtn; renaming an id in the layout
      // breaks this reference at compile time.
      id = R.id.auth_landing_already_member_text;
      AppCompatTextView authLandingAlreadyMemberText = ViewBindings.findChildViewById(rootView, id);
      if (authLandingAlreadyMemberText == null) {
        break missingId;
      }

      id = R.id.auth_landing_guest_pass_btn;
      AppCompatButton authLandingGuestPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (authLandingGuestPassBtn == null) {
        break missingId;
      }

      id = R.id.auth_landing_main_text;
      AppCompatTextView authLandingMainText = ViewBindings.findChildViewById(rootView, id);
      if (authLandingMainText == null) {
        break missingId;
      }

      id = R.id.auth_landing_sign_in_btn;
      AppCompatButton authLandingSignInBtn = ViewBindings.findChildViewById(rootView, id);
      if (authLandingSignInBtn == null) {
        break missingId;
      }

      id = R.id.auth_landing_sign_up_btn;
      AppCompatButton authLandingSignUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (authLandingSignUpBtn == null) {
        break missingId;
      }

      // Checked last, so a missing player is reported only when the five views above are all
      // present.
      id = R.id.landing_video_player;
      PlayerView landingVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (landingVideoPlayer == null) {
        break missingId;
      }

      return new FragmentAuthLandingBinding((ConstraintLayout) rootView,
          authLandingAlreadyMemberText, authLandingGuestPassBtn, authLandingMainText,
          authLandingSignInBtn, authLandingSignUpBtn, landingVideoPlayer);
    }
    // The message is the fixed prefix followed by the full resource name, so a missing player
    // shows its package-qualified landing_video_player entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
