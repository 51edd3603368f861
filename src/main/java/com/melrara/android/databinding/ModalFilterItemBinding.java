/*
 * Holds typed references to the views of the modal_filter_item layout: a CardView root with an
 * image and two text labels. Either inflate overload builds the view tree and passes it to bind.
 * bind looks up each required child by ID, then either returns a filled binding or throws, naming
 * the first ID it could not find. Every field is final and set once in the private constructor, so
 * a binding keeps pointing at the tree it was built from.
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

public final class ModalFilterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same object as rootView; bind takes it by casting the root, not by a child lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final AppCompatTextView filterLabel;

  @NonNull
  public final AppCompatTextView filterSubLabel;

  private ModalFilterItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView filterImage, @NonNull AppCompatTextView filterLabel,
      @NonNull AppCompatTextView filterSubLabel) {
    this.rootView = rootView;
    this.cardView = cardView;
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
  public static ModalFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.modal_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out to the throw below. At that point id still
    // holds the ID that was not found, so checks run in field order and only the first missing
    // view is reported.
    missingId: {
      // Throws ClassCastException before any lookup if the given view is not a CardView.
      CardView cardView = (CardView) rootView;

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

      return new ModalFilterItemBinding((CardView) rootView, cardView, filterImage, filterLabel,
          filterSubLabel);
    }
    // Converts the numeric ID into its resource name for the exception message, so the failure
    // names the view instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
