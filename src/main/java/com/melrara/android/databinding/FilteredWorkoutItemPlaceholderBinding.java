/*
 * Binds the filtered_workout_item_placeholder layout to typed fields, so callers reach its image
 * and three text views without repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads or pass an existing view to bind. Both routes end in bind, which
 * resolves every child once and then builds the binding. A failed lookup throws instead of
 * returning a partial binding, so every public field is non-null once an instance exists. The root
 * is a ShimmerFrameLayout, and the binding exposes it twice: through getRoot and through
 * shimmerViewContainer.
 */
package com.melrara.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.melrara.android.R;

public final class FilteredWorkoutItemPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemSubTitle;

  @NonNull
  public final TextView itemSubTitle2;

  @NonNull
  public final TextView itemTitle;

  /**
   * Holds the same object as rootView, because bind passes the root view for both arguments; work
   * done on the shimmer through this field acts on the root.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private FilteredWorkoutItemPlaceholderBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemSubTitle,
      @NonNull TextView itemSubTitle2, @NonNull TextView itemTitle,
      @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemSubTitle = itemSubTitle;
    this.itemSubTitle2 = itemSubTitle2;
    this.itemTitle = itemTitle;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredWorkoutItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteredWorkoutItemPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params; attaching is
    // left to the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.filtered_workout_item_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteredWorkoutItemPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemSubTitle;
      TextView itemSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle == null) {
        break missingId;
      }

      id = R.id.itemSubTitle2;
      TextView itemSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSubTitle2 == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root itself is the shimmer container, so this cast and the one in the constructor call
      // throw ClassCastException if the layout's root is any other type.
      ShimmerFrameLayout shimmerViewContainer = (ShimmerFrameLayout) rootView;

      return new FilteredWorkoutItemPlaceholderBinding((ShimmerFrameLayout) rootView, itemImage,
          itemSubTitle, itemSubTitle2, itemTitle, shimmerViewContainer);
    }
    // Reached only by a break, with id still naming the lookup that failed, e.g.
    // R.id.itemSubTitle2 when the first two children were found; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
