/*
 * Binds the button_tile_item layout, whose root is a CardView, to a container, an icon and two
 * text views. The root is exposed twice, through getRoot and through the public buttonCard field,
 * and both refer to the same object. Both inflate overloads end in bind, which checks the four
 * child ids in order before building the instance.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ButtonTileItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills it from the cast root, not from an id lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final CardView buttonCard;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final AppCompatImageView buttonTileIcon;

  @NonNull
  public final AppCompatTextView buttonTileSubtitle;

  @NonNull
  public final AppCompatTextView buttonTileTitle;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private ButtonTileItemBinding(@NonNull CardView rootView, @NonNull CardView buttonCard,
      @NonNull ConstraintLayout buttonContainer, @NonNull AppCompatImageView buttonTileIcon,
      @NonNull AppCompatTextView buttonTileSubtitle, @NonNull AppCompatTextView buttonTileTitle) {
    this.rootView = rootView;
    this.buttonCard = buttonCard;
    this.buttonContainer = buttonContainer;
    this.buttonTileIcon = buttonTileIcon;
    this.buttonTileSubtitle = buttonTileSubtitle;
    this.buttonTileTitle = buttonTileTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attachment is decided by attachToParent
    // below.
    View root = inflater.inflate(R.layout.button_tile_item, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTileItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root itself fills buttonCard without a lookup, because findChildViewById only searches
      // below the root; a root that is not a CardView throws ClassCastException here, before any
      // id is checked.
      CardView buttonCard = (CardView) rootView;

      // id is first set here, before any break can happen, so every error path carries the id of a
      // real lookup.
      id = R.id.buttonContainer;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonTileIcon;
      AppCompatImageView buttonTileIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonTileIcon == null) {
        break missingId;
      }

      id = R.id.buttonTileSubtitle;
      AppCompatTextView buttonTileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTileSubtitle == null) {
        break missingId;
      }

      id = R.id.buttonTileTitle;
      AppCompatTextView buttonTileTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTileTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private field, giving the same reference as buttonCard.
      return new ButtonTileItemBinding((CardView) rootView, buttonCard, buttonContainer,
          buttonTileIcon, buttonTileSubtitle, buttonTileTitle);
    }
    // The message names the first child in the order buttonContainer, buttonTileIcon,
    // buttonTileSubtitle, buttonTileTitle that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
