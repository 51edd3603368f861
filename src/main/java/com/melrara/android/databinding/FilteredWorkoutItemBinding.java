/*
 * Binds the filtered_workout_item layout, a ConstraintLayout root, to a holder of five typed child
 * views. inflate creates the tree without letting the inflater attach it, optionally adds it to
 * the parent, and calls bind. bind resolves the children by id in a fixed order and throws naming
 * the first one it cannot find, so a built holder never has a null field.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

public final class FilteredWorkoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AnimatedFavIconView iconFavorite;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AppCompatTextView itemSubTitle;

  /**
   * Distinct from itemSubTitle: it is bound from its own id, itemSubTitle2, and both are required.
   */
  @NonNull
  public final AppCompatTextView itemSubTitle2;

  @NonNull
  public final TextView itemTitle;

  private FilteredWorkoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedFavIconView iconFavorite, @NonNull ImageView itemImage,
      @NonNull AppCompatTextView itemSubTitle, @NonNull AppCompatTextView itemSubTitle2,
      @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.iconFavorite = iconFavorite;
    this.itemImage = itemImage;
    this.itemSubTitle = itemSubTitle;
    this.itemSubTitle2 = itemSubTitle2;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredWorkoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteredWorkoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachToParent true requires parent to be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.filtered_workout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteredWorkoutItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icon_favorite, itemImage, itemSubTitle, itemSubTitle2, itemTitle; a layout
      // lacking both itemImage and itemTitle reports itemImage.
      id = R.id.icon_favorite;
      AnimatedFavIconView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemSubTitle;
      AppCompatTextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemSubTitle2;
      AppCompatTextView itemSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle2 == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The cast succeeds only for a ConstraintLayout root and runs after all five children were
      // found.
      return new FilteredWorkoutItemBinding((ConstraintLayout) rootView, iconFavorite, itemImage,
          itemSubTitle, itemSubTitle2, itemTitle);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
