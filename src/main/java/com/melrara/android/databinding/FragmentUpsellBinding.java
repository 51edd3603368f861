/*
 * Exposes the upsell screen's views as typed fields, with the root FrameLayout serving both as
 * getRoot() and as upsellMainContainer. The inflate overloads inflate the layout and pass the root
 * to bind, which looks up fourteen children in a fixed order and stops at the first one absent,
 * throwing with that view's resource name. Two fields are ConstraintLayout Group helpers and one
 * is a Lottie animation view. After bind returns, every field is non-null and the references never
 * change.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melrara.android.R;

public final class FragmentUpsellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView upsellAfterTrialText;

  @NonNull
  public final ImageView upsellAudioIcon;

  @NonNull
  public final ImageView upsellBackgroundImage;

  /**
   * A Group has no children of its own; setting its visibility applies to every view it references
   * in the layout.
   */
  @NonNull
  public final Group upsellChooseOptionGroup;

  @NonNull
  public final TextView upsellChooseOptionTitle;

  @NonNull
  public final ImageView upsellCloseButton;

  @NonNull
  public final TextView upsellDescriptionText;

  @NonNull
  public final Group upsellFreeTrialGroup;

  @NonNull
  public final TextView upsellLegalText;

  @NonNull
  public final TextView upsellLegalTitle;

  /**
   * Refers to the same object as rootView, so changes made through either reference act on one
   * view.
   */
  @NonNull
  public final FrameLayout upsellMainContainer;

  @NonNull
  public final RecyclerView upsellSubscriptionsList;

  @NonNull
  public final TextView upsellTitleText;

  @NonNull
  public final Button upsellTrialButton;

  /**
   * Looked up last in bind, so a layout lacking this view fails only after all other children were
   * found.
   */
  @NonNull
  public final LottieAnimationView upsellTrialButtonProgress;

  private FragmentUpsellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView upsellAfterTrialText, @NonNull ImageView upsellAudioIcon,
      @NonNull ImageView upsellBackgroundImage, @NonNull Group upsellChooseOptionGroup,
      @NonNull TextView upsellChooseOptionTitle, @NonNull ImageView upsellCloseButton,
      @NonNull TextView upsellDescriptionText, @NonNull Group upsellFreeTrialGroup,
      @NonNull TextView upsellLegalText, @NonNull TextView upsellLegalTitle,
      @NonNull FrameLayout upsellMainContainer, @NonNull RecyclerView upsellSubscriptionsList,
      @NonNull TextView upsellTitleText, @NonNull Button upsellTrialButton,
      @NonNull LottieAnimationView upsellTrialButtonProgress) {
    this.rootView = rootView;
    this.upsellAfterTrialText = upsellAfterTrialText;
    this.upsellAudioIcon = upsellAudioIcon;
    this.upsellBackgroundImage = upsellBackgroundImage;
    this.upsellChooseOptionGroup = upsellChooseOptionGroup;
    this.upsellChooseOptionTitle = upsellChooseOptionTitle;
    this.upsellCloseButton = upsellCloseButton;
    this.upsellDescriptionText = upsellDescriptionText;
    this.upsellFreeTrialGroup = upsellFreeTrialGroup;
    this.upsellLegalText = upsellLegalText;
    this.upsellLegalTitle = upsellLegalTitle;
    this.upsellMainContainer = upsellMainContainer;
    this.upsellSubscriptionsList = upsellSubscriptionsList;
    this.upsellTitleText = upsellTitleText;
    this.upsellTrialButton = upsellTrialButton;
    this.upsellTrialButtonProgress = upsellTrialButtonProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root instead of parent;
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_upsell, parent, false);
    // Attaching by hand requires a non-null parent; passing true with a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpsellBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the missing view; for example,
    // if upsellLegalText is absent the checks stop there, the message names that id, and no later
    // views are searched.
    missingId: {
      id = R.id.upsellAfterTrialText;
      TextView upsellAfterTrialText = ViewBindings.findChildViewById(rootView, id);
      if (upsellAfterTrialText == null) {
        break missingId;
      }

      id = R.id.upsellAudioIcon;
      ImageView upsellAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (upsellAudioIcon == null) {
        break missingId;
      }

      id = R.id.upsellBackgroundImage;
      ImageView upsellBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (upsellBackgroundImage == null) {
        break missingId;
      }

      id = R.id.upsellChooseOptionGroup;
      Group upsellChooseOptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (upsellChooseOptionGroup == null) {
        break missingId;
      }

      id = R.id.upsellChooseOptionTitle;
      TextView upsellChooseOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellChooseOptionTitle == null) {
        break missingId;
      }

      id = R.id.upsellCloseButton;
      ImageView upsellCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellCloseButton == null) {
        break missingId;
      }

      id = R.id.upsellDescriptionText;
      TextView upsellDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (upsellDescriptionText == null) {
        break missingId;
      }

      id = R.id.upsellFreeTrialGroup;
      Group upsellFreeTrialGroup = ViewBindings.findChildViewById(rootView, id);
      if (upsellFreeTrialGroup == null) {
        break missingId;
      }

      id = R.id.upsellLegalText;
      TextView upsellLegalText = ViewBindings.findChildViewById(rootView, id);
      if (upsellLegalText == null) {
        break missingId;
      }

      id = R.id.upsellLegalTitle;
      TextView upsellLegalTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellLegalTitle == null) {
        break missingId;
      }

      // The main container is the root itself, so it is taken by cast instead of searched for
      // among the children; if the root is not a FrameLayout this throws ClassCastException before
      // the remaining lookups run.
      FrameLayout upsellMainContainer = (FrameLayout) rootView;

      id = R.id.upsellSubscriptionsList;
      RecyclerView upsellSubscriptionsList = ViewBindings.findChildViewById(rootView, id);
      if (upsellSubscriptionsList == null) {
        break missingId;
      }

      id = R.id.upsellTitleText;
      TextView upsellTitleText = ViewBindings.findChildViewById(rootView, id);
      if (upsellTitleText == null) {
        break missingId;
      }

      id = R.id.upsellTrialButton;
      Button upsellTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellTrialButton == null) {
        break missingId;
      }

      id = R.id.upsellTrialButtonProgress;
      LottieAnimationView upsellTrialButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (upsellTrialButtonProgress == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already assigned to
      // upsellMainContainer.
      return new FragmentUpsellBinding((FrameLayout) rootView, upsellAfterTrialText, upsellAudioIcon,
          upsellBackgroundImage, upsellChooseOptionGroup, upsellChooseOptionTitle,
          upsellCloseButton, upsellDescriptionText, upsellFreeTrialGroup, upsellLegalText,
          upsellLegalTitle, upsellMainContainer, upsellSubscriptionsList, upsellTitleText,
          upsellTrialButton, upsellTrialButtonProgress);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partly bound object means callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
