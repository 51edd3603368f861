/*
 * Binds the view_item_user_favorite row: it inflates or wraps the layout and holds the animated
 * favorite icon, the banner and three text views. bind resolves them in a set order starting with
 * icon_favorite, so the caller gets either a binding with every field filled or a
 * NullPointerException naming the first absent view.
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

import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

/**
 * Favorite row with a banner, texts and the favorite icon.
 */
public final class ViewItemUserFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedFavIconView iconFavorite;

  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final AppCompatTextView textDuration;

  @NonNull
  public final AppCompatTextView textSubtitle;

  @NonNull
  public final AppCompatTextView textTitle;

  private ViewItemUserFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedFavIconView iconFavorite, @NonNull ImageView imageBanner,
      @NonNull AppCompatTextView textDuration, @NonNull AppCompatTextView textSubtitle,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.iconFavorite = iconFavorite;
    this.imageBanner = imageBanner;
    this.textDuration = textDuration;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemUserFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemUserFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root equal to the row's own top view while still using
    // parent's layout parameters; the explicit addView that follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_item_user_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemUserFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Because each lookup assigns id first, a break carries the failing ID down to the error: a
    // row without image_banner stops with id equal to R.id.image_banner, so text_duration and the
    // rest are never searched.
    missingId: {
      id = R.id.icon_favorite;
      AnimatedFavIconView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.image_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.text_duration;
      AppCompatTextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new ViewItemUserFavoriteBinding((ConstraintLayout) rootView, iconFavorite, imageBanner,
          textDuration, textSubtitle, textTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, which is what the
    // exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
