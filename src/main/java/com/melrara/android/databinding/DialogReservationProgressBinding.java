/*
 * Binds a reservation progress dialog: a ConstraintLayout root with a bottom text, an icon, two
 * Lottie animation views and a confirmation text. inflate creates the view tree, optionally
 * attaches it, and passes the root to bind. bind resolves five children by id and takes the root
 * itself as the main container, then builds the binding or throws naming the first absent id. The
 * binding only holds references; starting or stopping the animations is left to callers.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class DialogReservationProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reserveClassLoadingAnimationBottomText;

  @NonNull
  public final ImageView reserveClassLoadingAnimationIcon;

  /**
   * Two distinct LottieAnimationView objects are bound, each under its own id; nothing here
   * starts, stops or loads an animation.
   */
  @NonNull
  public final LottieAnimationView reserveClassLoadingAnimationLottieSpinner;

  @NonNull
  public final LottieAnimationView reserveClassLoadingAnimationLottieSpinnerStatic;

  /**
   * Refers to the same object as the root, so the main container and getRoot() always point at one
   * view.
   */
  @NonNull
  public final ConstraintLayout reserveClassLoadingAnimationMainContainer;

  @NonNull
  public final TextView reserveClassLoadingConfirmReservation;

  private DialogReservationProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reserveClassLoadingAnimationBottomText,
      @NonNull ImageView reserveClassLoadingAnimationIcon,
      @NonNull LottieAnimationView reserveClassLoadingAnimationLottieSpinner,
      @NonNull LottieAnimationView reserveClassLoadingAnimationLottieSpinnerStatic,
      @NonNull ConstraintLayout reserveClassLoadingAnimationMainContainer,
      @NonNull TextView reserveClassLoadingConfirmReservation) {
    this.rootView = rootView;
    this.reserveClassLoadingAnimationBottomText = reserveClassLoadingAnimationBottomText;
    this.reserveClassLoadingAnimationIcon = reserveClassLoadingAnimationIcon;
    this.reserveClassLoadingAnimationLottieSpinner = reserveClassLoadingAnimationLottieSpinner;
    this.reserveClassLoadingAnimationLottieSpinnerStatic = reserveClassLoadingAnimationLottieSpinnerStatic;
    this.reserveClassLoadingAnimationMainContainer = reserveClassLoadingAnimationMainContainer;
    this.reserveClassLoadingConfirmReservation = reserveClassLoadingConfirmReservation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReservationProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReservationProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the root's LayoutParams; the root is added to it below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reservation_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReservationProgressBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null. With the icon and the confirmation text both missing, the
    // error names reserveClassLoadingAnimationIcon, which is checked first.
    missingId: {
      id = R.id.reserveClassLoadingAnimationBottomText;
      TextView reserveClassLoadingAnimationBottomText = ViewBindings.findChildViewById(rootView, id);
      if (reserveClassLoadingAnimationBottomText == null) {
        break missingId;
      }

      id = R.id.reserveClassLoadingAnimationIcon;
      ImageView reserveClassLoadingAnimationIcon = ViewBindings.findChildViewById(rootView, id);
      if (reserveClassLoadingAnimationIcon == null) {
        break missingId;
      }

      id = R.id.reserveClassLoadingAnimationLottieSpinner;
      LottieAnimationView reserveClassLoadingAnimationLottieSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reserveClassLoadingAnimationLottieSpinner == null) {
        break missingId;
      }

      id = R.id.reserveClassLoadingAnimationLottieSpinnerStatic;
      LottieAnimationView reserveClassLoadingAnimationLottieSpinnerStatic = ViewBindings.findChildViewById(rootView, id);
      if (reserveClassLoadingAnimationLottieSpinnerStatic == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after the four lookups above succeed, and before the confirmation
      // text is checked; a missing view above is reported first.
      ConstraintLayout reserveClassLoadingAnimationMainContainer = (ConstraintLayout) rootView;

      id = R.id.reserveClassLoadingConfirmReservation;
      TextView reserveClassLoadingConfirmReservation = ViewBindings.findChildViewById(rootView, id);
      if (reserveClassLoadingConfirmReservation == null) {
        break missingId;
      }

      // The root appears twice in this call, once as the root and once as the main container.
      return new DialogReservationProgressBinding((ConstraintLayout) rootView,
          reserveClassLoadingAnimationBottomText, reserveClassLoadingAnimationIcon,
          reserveClassLoadingAnimationLottieSpinner, reserveClassLoadingAnimationLottieSpinnerStatic,
          reserveClassLoadingAnimationMainContainer, reserveClassLoadingConfirmReservation);
    }
    // id was last set by the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
