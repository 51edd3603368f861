/*
 * Binds a collection tile: a FrameLayout root holding an icon ImageView and a title text view.
 * inflate creates the tile and hands it to bind, which finds both children by ID and throws a
 * NullPointerException naming the first missing one.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class CollectionTileItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tileIcon;

  @NonNull
  public final AppCompatTextView tileTitle;

  private CollectionTileItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView tileIcon,
      @NonNull AppCompatTextView tileTitle) {
    this.rootView = rootView;
    this.tileIcon = tileIcon;
    this.tileTitle = tileTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tile's root gets no layout parameters from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionTileItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    // tileIcon is checked before tileTitle, so if both are absent the message names tileIcon. id
    // is left at whichever lookup failed.
    missingId: {
      id = R.id.tileIcon;
      ImageView tileIcon = ViewBindings.findChildViewById(rootView, id);
      if (tileIcon == null) {
        break missingId;
      }

      id = R.id.tileTitle;
      AppCompatTextView tileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tileTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed; any other root type
      // throws ClassCastException here.
      return new CollectionTileItemBinding((FrameLayout) rootView, tileIcon, tileTitle);
    }
    // getResourceName gives the ID in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
