/*
 * Binds the filtered_plan_item_placeholder layout, whose root is a ShimmerFrameLayout, to a holder
 * of typed child views. inflate creates the tree and hands it to bind. bind looks up five children
 * by id, stopping at the first missing one, and then reuses the root itself as
 * shimmerViewContainer. No shimmer effect is started here; the holder only stores references.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

public final class FilteredPlanItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final MaterialCardView cardImage;

  @NonNull
  public final AppCompatTextView cardSubtitle;

  @NonNull
  public final AppCompatTextView cardTitle;

  /**
   * AnimatedFavIconView is a view class from this app's ui package; the holder requires it to be
   * present but does nothing with it.
   */
  @NonNull
  public final AnimatedFavIconView favButton;

  @NonNull
  public final ImageView imageBanner;

  /**
   * Refers to the same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FilteredPlanItemPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull MaterialCardView cardImage, @NonNull AppCompatTextView cardSubtitle,
      @NonNull AppCompatTextView cardTitle, @NonNull AnimatedFavIconView favButton,
      @NonNull ImageView imageBanner, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.favButton = favButton;
    this.imageBanner = imageBanner;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredPlanItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteredPlanItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, so the ShimmerFrameLayout itself, not the parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.filtered_plan_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteredPlanItemPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The five lookups run card_image, card_subtitle, card_title, fav_button, image_banner; the
      // first absent one ends the chain.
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

      // The root needs no lookup, because findChildViewById searches only the root's children; a
      // cast is enough, and it throws if the root is another type.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new FilteredPlanItemPlaceholderBinding((ShimmerFrameLayout) rootView, cardImage,
          cardSubtitle, cardTitle, favButton, imageBanner, shimmerViewContainer);
    }
    // Reachable only through a break after one of the five lookups failed; a failed root cast
    // throws instead of sending control here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
