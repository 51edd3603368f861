/*
 * Binds the sku_details_row_header layout, a CardView root with one required TextView, reached
 * through inflate or bind.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class SkuDetailsRowHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root; bind fills it by casting, not by lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView title;

  private SkuDetailsRowHeaderBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuDetailsRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuDetailsRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the inflated root because attachToRoot is false; a non-null parent is needed
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sku_details_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuDetailsRowHeaderBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a CardView.
    CardView cardView = (CardView) rootView;

    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    // With a single required view no labelled block is used; a missing title throws here with its
    // resource name in the message.
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SkuDetailsRowHeaderBinding((CardView) rootView, cardView, title);
  }
}
