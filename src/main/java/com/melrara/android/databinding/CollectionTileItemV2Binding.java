/*
 * Binds the second tile design: a ConstraintLayout root with a card, a background image, title and
 * subtitle text views, and the app's AnimatedFavIconView heart icon. inflate produces the layout
 * and passes it to bind, which resolves all five children by ID. A returned binding therefore has
 * every field set, and a missing child ends in an exception naming its ID.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;
import com.melrara.android.ui.AnimatedFavIconView;

public final class CollectionTileItemV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * heartIcon must be an AnimatedFavIconView in the layout; a view of another class under this ID
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AnimatedFavIconView heartIcon;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final CardView tileCard;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private CollectionTileItemV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedFavIconView heartIcon, @NonNull ImageView ivBackground,
      @NonNull CardView tileCard, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.heartIcon = heartIcon;
    this.ivBackground = ivBackground;
    this.tileCard = tileCard;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionTileItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionTileItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_tile_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionTileItemV2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // Lookups follow the order heartIcon, ivBackground, tileCard, tvSubtitle, tvTitle. If
    // ivBackground and tvTitle are both missing, id still holds R.id.ivBackground when the block
    // is left.
    missingId: {
      id = R.id.heartIcon;
      AnimatedFavIconView heartIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartIcon == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tileCard;
      CardView tileCard = ViewBindings.findChildViewById(rootView, id);
      if (tileCard == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child has been found.
      return new CollectionTileItemV2Binding((ConstraintLayout) rootView, heartIcon, ivBackground,
          tileCard, tvSubtitle, tvTitle);
    }
    // The numeric id becomes a readable resource name before the exception is thrown, so the
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
