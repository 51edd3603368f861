/*
 * Gives typed access to the views of the guest pass confirmation layout: an image, several text
 * views, and a done button inside a bottom frame. The inflate methods inflate
 * fragment_guest_pass_confirmation and pass the root to bind. bind checks all eight children in
 * order and either builds the binding with all of them or throws, naming the first one that is
 * absent. The root is held as a RelativeLayout and returned by getRoot.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class FragmentGuestPassConfirmationBinding implements ViewBinding {
  /**
   * Held as RelativeLayout because bind casts the root to it; a root of another type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guestPassConfirmationBackgroundImage;

  @NonNull
  public final TextView guestPassConfirmationCode;

  @NonNull
  public final FrameLayout guestPassConfirmationDoneBottomLayout;

  @NonNull
  public final AppCompatTextView guestPassConfirmationDoneButton;

  @NonNull
  public final TextView guestPassConfirmationSentToEmail;

  @NonNull
  public final TextView guestPassConfirmationSentToText;

  @NonNull
  public final TextView guestPassConfirmationSubtitle;

  @NonNull
  public final TextView guestPassConfirmationTitle;

  /**
   * Only called from bind, after all eight lookups have returned non-null views.
   */
  private FragmentGuestPassConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView guestPassConfirmationBackgroundImage,
      @NonNull TextView guestPassConfirmationCode,
      @NonNull FrameLayout guestPassConfirmationDoneBottomLayout,
      @NonNull AppCompatTextView guestPassConfirmationDoneButton,
      @NonNull TextView guestPassConfirmationSentToEmail,
      @NonNull TextView guestPassConfirmationSentToText,
      @NonNull TextView guestPassConfirmationSubtitle,
      @NonNull TextView guestPassConfirmationTitle) {
    this.rootView = rootView;
    this.guestPassConfirmationBackgroundImage = guestPassConfirmationBackgroundImage;
    this.guestPassConfirmationCode = guestPassConfirmationCode;
    this.guestPassConfirmationDoneBottomLayout = guestPassConfirmationDoneBottomLayout;
    this.guestPassConfirmationDoneButton = guestPassConfirmationDoneButton;
    this.guestPassConfirmationSentToEmail = guestPassConfirmationSentToEmail;
    this.guestPassConfirmationSentToText = guestPassConfirmationSentToText;
    this.guestPassConfirmationSubtitle = guestPassConfirmationSubtitle;
    this.guestPassConfirmationTitle = guestPassConfirmationTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for callers with no container: same as passing a null parent and false.
   */
  @NonNull
  public static FragmentGuestPassConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which is dereferenced to add the root.
   */
  @NonNull
  public static FragmentGuestPassConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching,
    // when asked for, is the separate addView below.
    View root = inflater.inflate(R.layout.fragment_guest_pass_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestPassConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this block skips the return and leaves id set to the view that was not found.
    missingId: {
      // Order matters only for the message: with the code and title both missing, the background
      // image check passes, the code check fails first, and the exception names
      // guestPassConfirmationCode.
      id = R.id.guestPassConfirmationBackgroundImage;
      ImageView guestPassConfirmationBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationBackgroundImage == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationCode;
      TextView guestPassConfirmationCode = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationCode == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationDoneBottomLayout;
      FrameLayout guestPassConfirmationDoneBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationDoneBottomLayout == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationDoneButton;
      AppCompatTextView guestPassConfirmationDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationDoneButton == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationSentToEmail;
      TextView guestPassConfirmationSentToEmail = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationSentToEmail == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationSentToText;
      TextView guestPassConfirmationSentToText = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationSentToText == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationSubtitle;
      TextView guestPassConfirmationSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationSubtitle == null) {
        break missingId;
      }

      id = R.id.guestPassConfirmationTitle;
      TextView guestPassConfirmationTitle = ViewBindings.findChildViewById(rootView, id);
      if (guestPassConfirmationTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new FragmentGuestPassConfirmationBinding((RelativeLayout) rootView,
          guestPassConfirmationBackgroundImage, guestPassConfirmationCode,
          guestPassConfirmationDoneBottomLayout, guestPassConfirmationDoneButton,
          guestPassConfirmationSentToEmail, guestPassConfirmationSentToText,
          guestPassConfirmationSubtitle, guestPassConfirmationTitle);
    }
    // Resolves the failing id to its package-qualified resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
