/*
 * Binds the tile_section_layout tree: a ConstraintLayout root, exposed both as the root and as
 * container, and one required RecyclerView that bind finds by id.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class TileSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectionRV;

  /**
   * Same object as the root view, taken by cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  private TileSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectionRV, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.collectionRV = collectionRV;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the inflated root is returned and attached below
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tile_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileSectionLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.collectionRV;
    RecyclerView collectionRV = ViewBindings.findChildViewById(rootView, id);
    // With one required view no labelled block is needed; a missing RecyclerView throws here with
    // its resource name.
    if (collectionRV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The lookup comes first, so a missing RecyclerView is reported before a root of the wrong
    // type raises ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new TileSectionLayoutBinding((ConstraintLayout) rootView, collectionRV, container);
  }
}
