/*
 * Wraps one inflated SKU item view: a ConstraintLayout root plus title, price and saving text
 * views. inflate builds the layout detached, optionally adds it to a parent, and calls bind, which
 * collects the three texts by id and fails naming the first one missing.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class ViewSkuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind takes it straight from the root instead of
   * looking it up by id.
   */
  @NonNull
  public final ConstraintLayout skuItemLayout;

  @NonNull
  public final TextView skuPrice;

  @NonNull
  public final TextView skuSaving;

  @NonNull
  public final TextView skuTitle;

  private ViewSkuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout skuItemLayout, @NonNull TextView skuPrice,
      @NonNull TextView skuSaving, @NonNull TextView skuTitle) {
    this.rootView = rootView;
    this.skuItemLayout = skuItemLayout;
    this.skuPrice = skuPrice;
    this.skuSaving = skuSaving;
    this.skuTitle = skuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root even when parent is given; a null parent with
    // attachToParent true makes addView below throw.
    View root = inflater.inflate(R.layout.view_sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkuItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // Taken from the root before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all children exist, before a missing child could be reported.
      ConstraintLayout skuItemLayout = (ConstraintLayout) rootView;

      id = R.id.skuPrice;
      TextView skuPrice = ViewBindings.findChildViewById(rootView, id);
      if (skuPrice == null) {
        break missingId;
      }

      id = R.id.skuSaving;
      TextView skuSaving = ViewBindings.findChildViewById(rootView, id);
      if (skuSaving == null) {
        break missingId;
      }

      id = R.id.skuTitle;
      TextView skuTitle = ViewBindings.findChildViewById(rootView, id);
      if (skuTitle == null) {
        break missingId;
      }

      // The root is cast again and passed twice, filling both rootView and skuItemLayout with the
      // same view.
      return new ViewSkuItemBinding((ConstraintLayout) rootView, skuItemLayout, skuPrice, skuSaving,
          skuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
