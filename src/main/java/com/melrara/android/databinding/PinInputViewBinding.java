/*
 * Exposes the views of the pin_input_view layout: a ConstraintLayout root with an icon, title,
 * subtitle, extra-info text, a divider and an OTPView from the otpview library. inflate builds the
 * tree and hands it to bind. bind fetches all six children by ID in a fixed order and stops at the
 * first one missing, throwing with that ID's resource name. Construction succeeds only when every
 * child exists, so no field is ever null.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kevinschildhorn.otpview.OTPView;
import com.melrara.android.R;

public final class PinInputViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final AppCompatTextView pinExtraInfo;

  /**
   * Typed as plain View, so a widget of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View pinInputDivider;

  /**
   * Comes from the otpview library. If the view with this ID has another type, the assignment in
   * bind throws ClassCastException instead of a missing-ID error.
   */
  @NonNull
  public final OTPView pinInputView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private PinInputViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkIcon,
      @NonNull AppCompatTextView pinExtraInfo, @NonNull View pinInputDivider,
      @NonNull OTPView pinInputView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.pinExtraInfo = pinExtraInfo;
    this.pinInputDivider = pinInputDivider;
    this.pinInputView = pinInputView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done manually below and throws
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.pin_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinInputViewBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in field order, each breaking here on null with id still set. For example, if
    // subtitle and title are both absent, the message names subtitle, because title is never
    // searched.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.pinExtraInfo;
      AppCompatTextView pinExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (pinExtraInfo == null) {
        break missingId;
      }

      id = R.id.pinInputDivider;
      View pinInputDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinInputDivider == null) {
        break missingId;
      }

      id = R.id.pinInputView;
      // The generic result is cast to OTPView on assignment, so a mismatched view type fails here
      // rather than at the null check.
      OTPView pinInputView = ViewBindings.findChildViewById(rootView, id);
      if (pinInputView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all children are found, so missing IDs are reported
      // before a wrong root type.
      return new PinInputViewBinding((ConstraintLayout) rootView, checkIcon, pinExtraInfo,
          pinInputDivider, pinInputView, subtitle, title);
    }
    // Resolves the last assigned id to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
