/*
 * Binds the view_item_workout_single_element_card layout: two card containers, the title and
 * subtitle texts, an animated favorite button, a banner image and an info tag view. inflate
 * produces the view tree without attaching, optionally adds it to parent, then calls bind. bind
 * resolves the seven required views in a fixed order and throws a NullPointerException naming the
 * first one it cannot find, so a returned binding never has a null field.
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

import com.google.android.material.card.MaterialCardView;
import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;
import com.melrara.android.ui.details.DetailsTagView;

/**
 * Card item with a banner image, title, subtitle, info tag and favorite button.
 */
public final class ViewItemWorkoutSingleElementCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final MaterialCardView cardImage;

  @NonNull
  public final AppCompatTextView cardSubtitle;

  @NonNull
  public final AppCompatTextView cardTitle;

  @NonNull
  public final AnimatedFavIconView favButton;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final DetailsTagView infoTag;

  private ViewItemWorkoutSingleElementCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull MaterialCardView cardImage,
      @NonNull AppCompatTextView cardSubtitle, @NonNull AppCompatTextView cardTitle,
      @NonNull AnimatedFavIconView favButton, @NonNull ImageView imageBanner,
      @NonNull DetailsTagView infoTag) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardImage = cardImage;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.favButton = favButton;
    this.imageBanner = imageBanner;
    this.infoTag = infoTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemWorkoutSingleElementCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemWorkoutSingleElementCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the card layout's own top view and bind can cast
    // it; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_item_workout_single_element_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemWorkoutSingleElementCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break leaves the failing ID behind for the
    // message; for a layout lacking fav_button, the four earlier lookups succeed, id becomes
    // R.id.fav_button, the break happens there, and image_banner and info_tag are never searched.
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_image;
      MaterialCardView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      AppCompatTextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = R.id.card_title;
      AppCompatTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.fav_button;
      AnimatedFavIconView favButton = ViewBindings.findChildViewById(rootView, id);
      if (favButton == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.info_tag;
      // The found view is assigned to a DetailsTagView variable, so the view with this ID must be
      // of that class or a subclass, or the assignment throws ClassCastException.
      DetailsTagView infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast needs the layout's top element
      // to be a ConstraintLayout.
      return new ViewItemWorkoutSingleElementCardBinding((ConstraintLayout) rootView, cardContainer,
          cardImage, cardSubtitle, cardTitle, favButton, imageBanner, infoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
