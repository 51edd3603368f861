/*
 * Wraps the view_item_card layout, exposing its card container, two labels, guideline and banner
 * image as typed fields. bind looks up these five views by id in a fixed order and stops at the
 * first one missing, throwing a NullPointerException that carries that id's resource name. Only
 * when all five are found is the root cast to ConstraintLayout and the holder built. inflate
 * always sends its freshly expanded root through bind.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melrara.android.R;

public final class ViewItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container to hold the card stylings.
   */
  @NonNull
  public final MaterialCardView cardContainer;

  /**
   * Subtitle label on the card view.
   */
  @NonNull
  public final AppCompatTextView cardSubtitle;

  /**
   * Title label on the card view.
   */
  @NonNull
  public final AppCompatTextView cardTitle;

  /**
   * Marker for the 50 percent point.
   */
  @NonNull
  public final Guideline guideline50Percent;

  /**
   * Image for the card view.
   */
  @NonNull
  public final ImageView imageBanner;

  private ViewItemCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull AppCompatTextView cardSubtitle,
      @NonNull AppCompatTextView cardTitle, @NonNull Guideline guideline50Percent,
      @NonNull ImageView imageBanner) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.guideline50Percent = guideline50Percent;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCardBinding bind(@NonNull View rootView) {
    // Order matters for the message. With cardContainer present but card_subtitle, card_title and
    // image_banner all absent, the lookup stops at card_subtitle, and that is the name reported.
    int id;
    missingId: {
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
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

      id = R.id.guideline_50_percent;
      // The guideline is looked up like any other child, so a layout without it fails binding even
      // though it only serves to position other views.
      Guideline guideline50Percent = ViewBindings.findChildViewById(rootView, id);
      if (guideline50Percent == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all five
      // lookups have passed.
      return new ViewItemCardBinding((ConstraintLayout) rootView, cardContainer, cardSubtitle,
          cardTitle, guideline50Percent, imageBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
