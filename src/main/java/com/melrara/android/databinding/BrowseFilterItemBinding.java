/*
 * Binds the browse_filter_item layout, whose root is a CardView, to one ImageView field and two
 * AppCompatTextView fields. Callers get an instance only through inflate or bind. bind fails with
 * a NullPointerException naming the first id it cannot find below the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melrara.android.R;

public final class BrowseFilterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final AppCompatTextView filterLabel;

  @NonNull
  public final AppCompatTextView filterSubLabel;

  /**
   * Private, so every instance passes the null checks in bind first.
   */
  private BrowseFilterItemBinding(@NonNull CardView rootView, @NonNull ImageView filterImage,
      @NonNull AppCompatTextView filterLabel, @NonNull AppCompatTextView filterSubLabel) {
    this.rootView = rootView;
    this.filterImage = filterImage;
    this.filterLabel = filterLabel;
    this.filterSubLabel = filterSubLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowseFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowseFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through the explicit addView below, so
    // inflate returns the item root rather than the parent.
    View root = inflater.inflate(R.layout.browse_filter_item, parent, false);
    // Requires a non-null parent when true, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowseFilterItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // The lookup order is filterImage, filterLabel, filterSubLabel; if both labels are missing,
    // the message names filterLabel.
    missingId: {
      id = R.id.filterImage;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      AppCompatTextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterSubLabel;
      AppCompatTextView filterSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterSubLabel == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new BrowseFilterItemBinding((CardView) rootView, filterImage, filterLabel,
          filterSubLabel);
    }
    // Reached only by a break, so id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
